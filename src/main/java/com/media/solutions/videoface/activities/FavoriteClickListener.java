/*
 * Favorite button handler: each tap starts a new FavoriteTask for the player's current item, with
 * the player passed in.
 */
package com.media.solutions.videoface.activities;

import android.view.View;

import com.media.solutions.videoface.task.FavoriteTask;

class FavoriteClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;
	
	FavoriteClickListener(final VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	
	@Override
	public void onClick(final View v) {
		new FavoriteTask(activity, activity.item).execute();		
	}
	
}
