/*
 * Drives the page loaded in MainActivity's WebView and shares state with it through the
 * mainActivity fields. On the first finished page it injects script that hands the first video's
 * src to the HtmlViewer bridge, blanks the page and closes the activity three seconds later.
 * shouldOverrideUrlLoading records new video addresses in videoUrl and cancels the load of one
 * already seen.
 */
package com.jalvavo;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class FbWebViewClient extends WebViewClient {

		final MainActivity mainActivity;
		final Activity activity;

		FbWebViewClient(MainActivity mainActivity, Activity activity) {
			super();
			this.mainActivity = mainActivity;
			this.activity = activity;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			
			// Loading about:blank below fires this callback again, and fetchStarted keeps the
			// injection from running a second time.
			if(mainActivity.fetchStarted == false){
			view.loadUrl("javascript:document.getElementsByClassName('_1o0y')[0].click();");
			view.loadUrl("javascript:window.HtmlViewer.showHTML(document.getElementsByTagName('video')[0].getAttribute( 'src' ));");
	        view.loadUrl("about:blank");  
	       
	        
	        mainActivity.statusText.setText("Starting download...");
	        
	        Handler handler = new Handler();
	 
	        // FinishRunnable closes MainActivity after 3000 ms; the download started through the
	        // bridge runs in its own task.
	        handler.postDelayed(new FinishRunnable(this), 3000);
	        
	        mainActivity.fetchStarted=true;
	        
	        Analytics.track("DirectActivity", "Video Download", "Fetch URL");
			}
			
	        
	        
	    }

	    @Override
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        Toast.makeText(this.activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
	    }

		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	
	    	boolean isVideo = (url.contains("video")  || url.contains("mp4")); 
	    	boolean handleLoading = false;
	    	
	    	// A new video address is stored and false is returned, so it loads normally. Any
	    	// non-video address also loads.
	    	if (isVideo && !mainActivity.videoUrl.contains(url)) {
	    		// Kept as it came and decoded, so the address is found again in either form.
	    		mainActivity.videoUrl = url + " ";
		    	try {
		    		mainActivity.videoUrl += URLDecoder.decode(url, "ASCII");
				} catch (UnsupportedEncodingException | IllegalArgumentException e1) {
					e1.printStackTrace();
				}
	    	} else if (isVideo && mainActivity.videoUrl.contains(url)){
	    		int queryStart = url.indexOf('?');
	    		int end = queryStart < 0 ? url.length() : queryStart;
	    		String fileName = url.substring(url.lastIndexOf('/', end - 1) + 1, end);
	    		Toast.makeText(activity, fileName, Toast.LENGTH_SHORT).show();
	        	handleLoading = true;
	    	}
	    		
	        return handleLoading;
	    }

	}
