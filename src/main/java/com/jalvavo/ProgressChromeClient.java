/*
 * Forwards the WebView's load progress from onProgressChanged to the activity's window progress
 * bar, multiplying the reported value by 1000 first.
 */
package com.jalvavo;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

		final MainActivity mainActivity;
		final Activity activity;
		
	ProgressChromeClient(MainActivity mainActivity, Activity activity) {
			super();
			this.mainActivity = mainActivity;
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
		activity.setProgress(progress * 1000);
	}
}
