/*
 * Stand-in for the YouTube player view that the layout holds. It plays nothing: it is its own
 * provider and player, and shows the id of the cued video as text, so the screen tells which
 * video would play.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements f, d {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Initialises the player and hands it to the listener on the main thread. */
    public void a(String developerKey, final e listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(YouTubePlayerView.this, YouTubePlayerView.this, false);
            }
        });
    }

    @Override
    public void a(String videoId) {
        setText(videoId);
    }
}
