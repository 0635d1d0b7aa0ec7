/*
 * Shows the popup menu for one video when its menu button is tapped. It passes itself to
 * VideoMenuItemListener so the menu actions can reach the adapter and the video.
 */
package com.jalvavo;

import android.view.View;
import android.widget.PopupMenu;

import com.jalvavo.database.VideoItem;

class VideoMenuClickListener implements View.OnClickListener {

    final VideoGridAdapter adapter;
    final VideoItem video;

    VideoMenuClickListener(VideoGridAdapter adapter, VideoItem video) {

        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {

        PopupMenu popupMenu = new PopupMenu(adapter.context, v);

        popupMenu.inflate(MenuIds.popup_menu);
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(new VideoMenuItemListener(this));
    }
}
