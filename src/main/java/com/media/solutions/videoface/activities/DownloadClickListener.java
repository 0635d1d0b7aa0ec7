/*
 * Download button handler: it may load an interstitial ad, then opens the save-as dialog in
 * download mode, whose Ok starts the download.
 */
package com.media.solutions.videoface.activities;

import android.view.View;

class DownloadClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;
	
	DownloadClickListener(final VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	
	@Override
	public void onClick(final View v) {
		
		activity.showInterstitialAd();
		activity.showSaveDialog(true);
	}
}
