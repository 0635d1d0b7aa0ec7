/*
 * Caches the thumbnail, duration and menu-button views of one inflated grid item so getView can
 * rebind a recycled view without repeating findViewById.
 */
package com.jalvavo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final VideoGridAdapter adapter;
    ImageView thumbnail;
    TextView duration;
    ImageView menuButton;

    ViewHolder(VideoGridAdapter adapter, View view) {

        this.adapter = adapter;
        thumbnail = view.findViewById(ViewIds.thumb);
        duration = view.findViewById(ViewIds.vid_duration);
        menuButton = view.findViewById(ViewIds.menu);
    }
}
