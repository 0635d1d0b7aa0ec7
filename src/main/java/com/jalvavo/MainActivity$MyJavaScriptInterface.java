package com.jalvavo;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

class MainActivity$MyJavaScriptInterface {
   final MainActivity activity;
   private Context context;

	    MainActivity$MyJavaScriptInterface(MainActivity mainactivity, Context context) {
		     this.activity = mainactivity;
	        this.context = context;
	    }
	    
	    @JavascriptInterface
	    public void showHTML(String html) {
	    	
	    	activity.videoFound = true;
	    	html = org.apache.commons.text.StringEscapeUtils.unescapeHtml4(html);
	        Log.i("JalvaVo", html);
	        VideoDownloadTask downloaderTask = new VideoDownloadTask(activity.getApplicationContext());
	        downloaderTask.execute(html);
	    }
}
