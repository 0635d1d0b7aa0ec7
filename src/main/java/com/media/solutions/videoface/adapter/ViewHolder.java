/*
 * Holds one video row's child views as the row's tag, so VideoListAdapter.getView can rebind a
 * recycled row without looking them up again.
 */
package com.media.solutions.videoface.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder {
	final VideoListAdapter adapter;

	ViewHolder(VideoListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon;
	ImageView favoriteIcon;
	TextView name;
	TextView description;
	CheckBox deleteBox;
	ProgressBar progress;
}
