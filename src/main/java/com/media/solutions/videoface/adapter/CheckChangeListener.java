/*
 * Passes a row checkbox's toggle to VideoListAdapter.updateChecked, with the position and row view
 * captured when the row was bound.
 */
package com.media.solutions.videoface.adapter;

import android.view.View;
import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final VideoListAdapter adapter;
	final int position;
	final View view;

	CheckChangeListener(VideoListAdapter adapter, int position, View view) {
		this.adapter = adapter;
		this.position = position;
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.updateChecked(position, view, isChecked);	
	}

}
