/*
 * Stand-in for the YouTube player API's player, kept under the obfuscated name the app uses.
 */
package com.google.android.youtube.player;

public interface d {
    /** Cues the video with the given id. */
    void a(String videoId);
}
