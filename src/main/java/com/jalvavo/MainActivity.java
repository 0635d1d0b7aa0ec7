/*
 * Opens the link on the clipboard in a WebView and starts a video download from it. onCreate
 * starts a RevMob session whose fullscreen ad is shown once received, and pins the window to the
 * top without dimming what lies behind it. It then calls setupWebView, which finishes the screen
 * unless the link is an http or https facebook.com address. videoUrl, fetchStarted and statusText
 * are shared with FbWebViewClient, which injects script into the finished page. That script calls
 * MyJavaScriptInterface.showHTML with the video address, and showHTML starts a VideoDownloadTask.
 */
package com.jalvavo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.interstitial.RevMobFullscreen;

public class MainActivity extends Activity {

	private RevMob revmob;
    private RevMobFullscreen fullscreen;

    private boolean fullscreenIsLoaded;

	public WebView webView = null;

	/**
	 * Holds the last video address seen, raw then decoded, separated by a space; FbWebViewClient
	 * checks new addresses against it with contains.
	 */
	String videoUrl = "";
    boolean videoFound;
    /**
     * Set by FbWebViewClient once it has injected its script, so later page loads do not repeat
     * the injection.
     */
    boolean fetchStarted;
    TextView statusText;
    /**
     * Used when the clipboard holds no text. Its host is not facebook.com, so setupWebView then
     * finishes the screen.
     */
    private String startUrl = "https://m.google.com";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.fbd_activity_main);

        fullscreenIsLoaded = false;
        revmob = RevMob.startWithListener(this, new RevMobAdsListener(){
            @Override
            public void onRevMobSessionStarted() {
                loadFullscreen();
            }

        },"YOUR_REVMOB_APP_ID");

        statusText = findViewById(ViewIds.msg_text);
        statusText.setOnClickListener(new FinishClickListener(this));
        Window window = this.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity=Gravity.TOP;
        // Clears only the dim flag and leaves the window's other flags as they were.
        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);

        fetchStarted = false;
        
        //getting clip bord contents
        ClipboardManager clipboard  =(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData clip=clipboard.getPrimaryClip();
        // An empty or non-text clipboard leaves the start address as it is.
        if (clip != null && clip.getItemAt(0).getText() != null)
            startUrl =clip.getItemAt(0).getText().toString();
        
        statusText.setText("Download will start in a moment...");
        Analytics.track("DirectActivity", "Video Download", "Load Post");
        setupWebView();
    }

    public void loadFullscreen() {
        fullscreen = revmob.createFullscreen(this, new RevMobAdsListener() {
            @Override
            public void onRevMobAdReceived() {
                Log.i("RevMob", "Fullscreen loaded.");
                fullscreenIsLoaded = true;
                showFullscreen();
            }

            @Override
            public void onRevMobAdNotReceived(String message) {
                Log.i("RevMob", "Fullscreen not received.");
            }

            @Override
            public void onRevMobAdDismissed() {
                Log.i("RevMob", "Fullscreen dismissed.");
            }

            @Override
            public void onRevMobAdClicked() {
                Log.i("RevMob", "Fullscreen clicked.");
            }

            @Override
            public void onRevMobAdDisplayed() {
                Log.i("RevMob", "Fullscreen displayed.");
            }
        });
    }

    public void showFullscreen() {
        if (fullscreenIsLoaded) {
            fullscreen.show();
        } else {
            Log.i("RevMob", "Ad not loaded yet.");
        }
    }


    @SuppressLint("JavascriptInterface")
	public void setupWebView() {
        // The page gets JavaScript and the download bridge, so only a facebook.com page is loaded;
        // any other address closes the screen.
        Uri uri = Uri.parse(startUrl);
        String host = uri.getHost();
        if (!("https".equals(uri.getScheme()) || "http".equals(uri.getScheme())) || host == null
                || !(host.equals("facebook.com") || host.endsWith(".facebook.com"))) {
            finish();
            return;
        }
        WebView webView = findViewById(ViewIds.fb_view);
        webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new MyJavaScriptInterface(this, this), "HtmlViewer");
		webView.setWebChromeClient(new ProgressChromeClient(this, this));
        // Both clients are attached before loadUrl so that the first page's progress and finish
        // callbacks reach them.
        webView.setWebViewClient(new FbWebViewClient(this, this));
        webView.loadUrl(startUrl);
    }

	@Override
    protected void onResume() {
        super.onResume();
        Analytics.track("DirectActivity");
    }

	static class MyJavaScriptInterface {
		final MainActivity activity;
		private Context context;

		MyJavaScriptInterface(MainActivity mainactivity, Context context) {
			this.activity = mainactivity;
			this.context = context;
		}

		/**
		 * If the page has no video element, the script fails before calling this, so no download
		 * starts. Unescaping turns "&amp;" in the attribute text back into "&". The task gets the
		 * application context because FinishRunnable finishes this activity shortly afterwards.
		 */
		@JavascriptInterface
		public void showHTML(String html) {

			activity.videoFound = true;
			html = org.apache.commons.text.StringEscapeUtils.unescapeHtml4(html);
			Log.i("JalvaVo", html);
			VideoDownloadTask downloaderTask = new VideoDownloadTask(activity.getApplicationContext());
			downloaderTask.execute(html);
		}
	}
}
