/*
 * Stand-in for the YouTube player API's player, its provider and the listener told when the
 * player is ready.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Cues the video with the given id. */
    void cueVideo(String videoId);

    /** Gives out a player once it is initialised. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told on failure, or handed the player on success. */
    interface OnInitializedListener {
        /** Initialisation failed. */
        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);

        /** Initialisation succeeded; the player is ready to be given a video. */
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }
}
