/*
 * Handles a tap on a row's favorite icon by running a FavoriteTask with the adapter's context, the
 * adapter and the row position.
 */
package com.media.solutions.videoface.adapter;

import android.view.View;

import com.media.solutions.videoface.task.FavoriteTask;

class ItemClickListener implements View.OnClickListener {
	
	final VideoListAdapter adapter;
	final int position;
	
	ItemClickListener(VideoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}	

	@Override
	public void onClick(View v) {
		FavoriteTask task = new FavoriteTask(adapter.context, adapter, position);
		task.execute();		
	}	

}
