/*
 * Inspects each URL the WebView is about to load. A YouTube watch link opens YouTubeBaseActivity
 * with its video id. A link containing "video" or "mp4" is recorded in the fragment's lastUrl on
 * first sight and loaded as usual. When a recorded link comes again, it opens in
 * VideoPlayerActivity. Returning true stops the WebView from loading the URL.
 */
package com.media.solutions.videoface.web;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.media.solutions.videoface.R;
import com.media.solutions.videoface.activities.VideoPlayerActivity;
import com.media.solutions.videoface.activities.YouTubeBaseActivity;
import com.media.solutions.videoface.model.Constants;
import com.media.solutions.videoface.model.VedioItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class UrlInterceptClient extends WebViewClient{


    final WebFragment fragment;

    UrlInterceptClient(WebFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean found = false;
        System.out.println(url);


        Log.d("URL: ", url);
        if (url.contains("youtube.com/watch?v=")) {

            found = true;
            fragment.lastUrl = url;
            Toast.makeText(fragment.activity, fragment.activity.getString(R.string.noyoutube),Toast.LENGTH_SHORT).show();
            // 20 is the length of "youtube.com/watch?v=", so a link ending in watch?v=abc&t=5
            // yields "abc" after the cut at '&'.
            String videoId = url.substring(url.indexOf("youtube.com/watch?v=") + 20);
            if(videoId.indexOf('&') != -1){
                videoId = videoId.substring(0,videoId.indexOf('&'));
            }
            Intent intent = new Intent(fragment.activity, YouTubeBaseActivity.class);
            intent.putExtra("videoId",videoId);
            fragment.startActivity(intent);

        } else if ((url.contains("video") || url.contains("mp4")) && !fragment.lastUrl.contains(url)) {
            // Kept as it came and decoded: a redirect link carries the video's own address
            // encoded, and either form opens the video when it comes next.
            fragment.lastUrl = url + " ";
            try {
                // A malformed escape throws IllegalArgumentException; lastUrl then holds only the
                // raw URL and the space.
                fragment.lastUrl += URLDecoder.decode(url, "ASCII");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {

                e.printStackTrace();
            }

        } else if ((url.contains("video") || url.contains("mp4")) && fragment.lastUrl.contains(url)) {
            found = true;

            VedioItem video = new VedioItem();

            // file name runs up to the query string, or to the end when there is none
            int queryStart = url.indexOf('?');
            int end = queryStart < 0 ? url.length() : queryStart;
            // lastIndexOf searches back from end - 1. For .../v/clip.mp4?a=1 this gives
            // "clip.mp4", so the name and title become "clip". With no slash, the part starts at
            // index 0.
            String neededPart = url.substring(url.lastIndexOf('/', end - 1) + 1, end);
            video.setUrl(url);
            video.setName(neededPart.replace(".mp4", ""));
            video.setTitle(neededPart.replace(".mp4", ""));
            VideoPlayerActivity.openVideo(fragment.activity, video, url, null, Constants.TYPE_WEB, 0);

        }

        // false lets the WebView load the URL, which includes the first sighting of a video link.
        return found;
    }
}
