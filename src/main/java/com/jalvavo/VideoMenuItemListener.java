/*
 * Carries out the popup-menu choice for one video, reaching the adapter, its context and the video
 * through the VideoMenuClickListener it was built with. Share sends the file's media-store Uri
 * through a chooser. Delete removes the file, its media-store row, its list entry and its database
 * record, then refreshes the grid.
 */
package com.jalvavo;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore.Video;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.jalvavo.database.VideoDatabase;
import com.jalvavo.util.MediaUtils;

import java.io.File;

class VideoMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final VideoMenuClickListener clickListener;

    VideoMenuItemListener(VideoMenuClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        int id = item.getItemId();
        if (id == ViewIds.share) {
            ContentValues content = new ContentValues(4);
            content.put(Video.VideoColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            content.put(Video.Media.MIME_TYPE, "video/*");
            content.put(Video.VideoColumns.DATA, clickListener.video.getPath());
            Intent shareIt = new Intent(Intent.ACTION_SEND);
            shareIt.putExtra(Intent.EXTRA_SUBJECT, clickListener.adapter.context.getString(StringIds.app_name));
            shareIt.putExtra(Intent.EXTRA_TEXT, clickListener.adapter.context.getString(StringIds.share));
            shareIt.setType("video/*");
            // findVideoUri may insert a media-store row for a file not yet indexed, and it returns
            // null when the file no longer exists.
            shareIt.putExtra(Intent.EXTRA_STREAM,
                    VideoGridAdapter.findVideoUri(clickListener.adapter.context, clickListener.video.getPath()));
            clickListener.adapter.context.startActivity(Intent.createChooser(shareIt, "Share Via:"));
        } else if (id == ViewIds.delete) {
            File toDelete = new File(clickListener.video.getPath());
            // A file that stays on disk keeps its row and its place on the grid.
            if (!toDelete.delete() && toDelete.exists()) {
                Toast.makeText(clickListener.adapter.context, "Video could not be deleted.", Toast.LENGTH_SHORT).show();
                return true;
            }
            // The media-store row goes after the file is deleted, so the media index drops the entry.
            MediaUtils.deleteFromMediaStore(clickListener.adapter.context.getContentResolver(), toDelete);
            // Removing from the shared list before notifyDataSetChanged is what takes the tile off
            // the grid; the database delete in between does not touch the list.
            clickListener.adapter.videos.remove(clickListener.video);

            VideoDatabase.getInstance(clickListener.adapter.context).deleteVideo(clickListener.video);
            clickListener.adapter.notifyDataSetChanged();
        } else if (id != ViewIds.rename && id != ViewIds.show_name) {
            return false;
        }

        return true;
    }
}
