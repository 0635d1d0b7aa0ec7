/*
 * Backs the video grid with a list of VideoItem entries. getView inflates vid_grid_item only when
 * no recycled view is given, caches its children in a ViewHolder tag, and fills thumbnail and
 * duration per position. Each bound view gets a new VideoMenuClickListener holding this adapter
 * and the item, so the popup actions can edit the same list and call notifyDataSetChanged. The
 * static findVideoUri turns a file path into a media-store content Uri for the share action.
 */
package com.jalvavo;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore.Video;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvavo.database.VideoItem;
import com.jalvavo.util.MediaUtils;

import java.io.File;
import java.util.List;

public class VideoGridAdapter extends BaseAdapter {

    Context context;
    /**
     * The list is stored by reference and VideoMenuItemListener removes entries from it directly,
     * so its owner sees the removal too.
     */
    List<VideoItem> videos;

    public VideoGridAdapter(Context context, List<VideoItem> videos) {

        super();

        this.context = context;
        this.videos = videos;
    }

    /**
     * Matches the path against the DATA column: a hit gives the external video Uri with the row id
     * appended (id 42 gives EXTERNAL_CONTENT_URI/42). With no hit, an existing file gets a new row
     * holding only DATA and that row's Uri is returned; otherwise the result is null. The cursor
     * is closed whenever it is non-null.
     */
    public static Uri findVideoUri(Context context, String filepath) {

        Uri mediaUri = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {Video.VideoColumns._ID},
                Video.VideoColumns.DATA + "=? ",
                new String[] {filepath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            mediaUri = Uri.withAppendedPath(Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            // File not found in media store DB
            File imageFile = new File(filepath);
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(Video.Media.DATA, filepath);
                mediaUri = contentResolver.insert(Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }

    @Override
    public int getCount() {

        return videos.size();
    }

    @Override
    public Object getItem(int position) {

        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {

        return videos.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder = null;
        if (view == null) {
            // The cast requires the adapter's context to be a VideoGridActivity.
            LayoutInflater inflater = ((VideoGridActivity) context).getLayoutInflater();
            view = inflater.inflate(LayoutIds.vid_grid_item, null);
            holder = new ViewHolder(this, view);
            view.setTag(holder);
        }
        // Read back from the tag on both paths, so a recycled view reuses the holder created when
        // it was inflated.
        holder = (ViewHolder) view.getTag();

        // SET THUMB INFO
        VideoItem item = videos.get(position);
        holder.thumbnail.setImageBitmap(MediaUtils.getVideoThumbnail(item.getPath()));
        holder.duration.setText(item.getDuration());

        holder.menuButton.setOnClickListener(new VideoMenuClickListener(this, item));
        return view;
    }
}
