/*
 * Opens the tapped video in another app: the grid position indexes the shared video list, and the
 * item's path goes out as an ACTION_VIEW intent typed video/mp4.
 */
package com.jalvavo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.jalvavo.database.VideoItem;

import java.util.List;

class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final VideoGridActivity activity;
    final List<VideoItem> videos;

    VideoItemClickListener(VideoGridActivity activity, List<VideoItem> videos) {

        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        VideoItem item = videos.get(position);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getPath()));
        // setDataAndType sets the same path Uri together with the MIME type in one call.
        intent.setDataAndType(Uri.parse(item.getPath()), "video/mp4");
        activity.startActivity(intent);
    }
}
