/*
 * Stand-in for the YouTube player API's initialisation listener, kept under the obfuscated name
 * the app uses: told on failure, or handed the player on success.
 */
package com.google.android.youtube.player;

public interface e {
    /** Initialisation failed. */
    void a(f provider, YouTubeInitializationResult result);

    /** Initialisation succeeded; the player is ready to be given a video. */
    void a(f provider, d player, boolean wasRestored);
}
