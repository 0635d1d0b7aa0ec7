package com.media.solutions.videoface.activities;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;
import com.media.solutions.videoface.R;

/**
 * Plays the YouTube video whose id comes in the "videoId" intent extra.
 */
public class YouTubeBaseActivity extends com.google.android.youtube.player.b
		implements com.google.android.youtube.player.e {
	
	  private String videoId;

	@Override
	public void a(com.google.android.youtube.player.f provider,
			YouTubeInitializationResult result) {
				
	}

	@Override
	public void a(com.google.android.youtube.player.f provider,
			com.google.android.youtube.player.d playerView, boolean wasRestored) {
				
				// On restore the player keeps its own state, so the video is only cued on a fresh
				// start.
				if(!wasRestored) {
					playerView.a(videoId);
				}
	}
	
	  /** Called when the activity is first created. */
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.youtupe_player_activity);
	    
	    videoId = getIntent().getStringExtra("videoId");
	    
	    YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.videoView1);
	    youTubeView.a("YOUR_YOUTUBE_API_KEY", this);
	  }
	  
	  @Override
	  protected void onResume() {
	    super.onResume();
	  }
	}
