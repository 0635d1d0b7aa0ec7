/*
 * Receives the media scanner's completion for a downloaded file and logs the file's path together
 * with the content URI it was given.
 */
package com.jalvavo;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

	final VideoDownloadTask task;

	MediaScanListener(VideoDownloadTask videoDownloadTask) {
		this.task = videoDownloadTask;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Log.v("FB_DIRECT", "file " + path + " was scanned seccessfully: "
				+ uri);
	}
}
