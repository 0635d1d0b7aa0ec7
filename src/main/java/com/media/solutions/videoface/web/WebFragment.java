/*
 * Hosts a WebView that opens facebook.com with JavaScript, DOM storage, zoom and a fixed mobile
 * user agent. ProgressChromeClient shows load progress, and UrlInterceptClient sends YouTube and
 * video links elsewhere. UrlInterceptClient uses this fragment's package-level activity and
 * lastUrl fields. A MoPub banner is loaded unless a purchase flag is set in shared preferences,
 * and it is destroyed with the view and with the fragment.
 */
package com.media.solutions.videoface.web;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.media.solutions.videoface.R;
import com.mopub.mobileads.MoPubView;

public class WebFragment extends Fragment {

    public WebView webView = null;
    final ProgressBar progressBar = null;
    Activity activity;
    /**
     * Starts empty. UrlInterceptClient writes the YouTube link or the last video link here and
     * checks later links against it.
     */
    String lastUrl = "";
    private MoPubView adView;



    public WebFragment() {
        super();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_timeline, container, false);
        // Set before the clients are attached, since UrlInterceptClient reads it for toasts and
        // intents.
        activity = getActivity();


        webView = view.findViewById(R.id.fb_view);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl("https://www.facebook.com");

        TextView titleView = view.findViewById(R.id.tV1);
        ProgressBar progressBar = view.findViewById(R.id.pB1);
        webView.setWebChromeClient(new ProgressChromeClient(this, progressBar, titleView));

        webView.setWebViewClient(new UrlInterceptClient(this));
        final WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        // Pages are requested with this fixed older Android browser agent instead of the WebView's
        // default agent.
        settings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
        settings.setDomStorageEnabled(true);
      // A missing flag counts as false, so the banner is shown.
      boolean isVip = activity.getSharedPreferences("fbVideoDownloader", Context.MODE_PRIVATE).getBoolean("itemPurchased", false);
      adView = view.findViewById(R.id.adview);
      //no ads for vip users
      if (isVip) {
        adView.setVisibility(View.GONE);
      } else {
        adView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID"); // Enter your Ad Unit ID from www.mopub.com
        adView.loadAd();
      }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Steps the page back one entry, if there is history, before the view goes.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }

        if (null != adView) {
            adView.destroy();
        }
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onDestroy() {
      if (null != adView) {
        adView.destroy();
      }
      super.onDestroy();
    }



}
