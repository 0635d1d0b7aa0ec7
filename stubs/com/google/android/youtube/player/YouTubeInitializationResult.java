/*
 * Stand-in for the YouTube player API's initialisation result, handed to a listener when the
 * player cannot start. The stand-in always starts, so it names no result.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
