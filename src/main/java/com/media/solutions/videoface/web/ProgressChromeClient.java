/*
 * Shows a progress bar and a title view while the WebView loads a page and hides both once
 * progress passes 80.
 */
package com.media.solutions.videoface.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressChromeClient extends WebChromeClient {

    final WebFragment fragment;
    final ProgressBar progressBar;
    final TextView titleView;

    ProgressChromeClient(WebFragment fragment, ProgressBar progressBar, TextView titleView) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    @Override

    public void onProgressChanged(WebView view, int progress) {
        // They are shown again only when hidden and below 100, so each new load brings them back:
        // 30 shows them, and 85 hides them again.
        if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(progress);
        if (progress > 80) {
            progressBar.setVisibility(ProgressBar.GONE);
            titleView.setVisibility(View.GONE);

        }

    }
}
