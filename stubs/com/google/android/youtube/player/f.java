/*
 * Stand-in for the YouTube player API's player provider, kept under the obfuscated name the app
 * uses. The player view is the provider.
 */
package com.google.android.youtube.player;

public interface f {
}
