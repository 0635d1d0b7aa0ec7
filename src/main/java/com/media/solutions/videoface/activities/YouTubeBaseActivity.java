/*
 * Shows one YouTube video whose id comes from the videoId intent extra: onCreate stores the id and
 * initializes the player view, and the success callback cues the video.
 */
package com.media.solutions.videoface.activities;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.media.solutions.videoface.R;

public class YouTubeBaseActivity extends Activity
		implements YouTubePlayer.OnInitializedListener {
	
	  private String videoId;

	/**
	 * A failure is ignored, leaving the view without a video.
	 */
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {
				
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer playerView, boolean wasRestored) {
				
				// A restored player keeps its earlier video, so only a fresh one is cued; cueVideo
				// loads the video without starting playback.
				if(!wasRestored) {
					playerView.cueVideo(videoId);
				}
	}
	
	  /** Called when the activity is first created. */
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.youtupe_player_activity);
	    
	    videoId = getIntent().getStringExtra("videoId");
	    
	    YouTubePlayerView youTubeView = findViewById(R.id.videoView1);
	    youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
	  }
	  
	  @Override
	  protected void onResume() {
	    super.onResume();
	  }
	}
