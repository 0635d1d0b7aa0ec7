package com.media.solutions.videoface.activities;

import android.view.View;
import android.widget.AdapterView;

import com.media.solutions.videoface.adapter.VideoListAdapter;
import com.media.solutions.videoface.model.Constants;

/**
 * Opens the player on a tapped row of a saved list.
 */
class VideoClickListener implements AdapterView.OnItemClickListener
{
	final MainActivity activity;
	
	VideoClickListener(final MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		VideoListAdapter adapter = (VideoListAdapter) parent.getAdapter();
		// Both lists hold stored videos, so one not yet downloaded streams from its address.
		VideoPlayerActivity.openVideo(activity, adapter.getVedioItem(position), null, adapter,
				Constants.FROM_DOWNLOADED, position);
	}
}
