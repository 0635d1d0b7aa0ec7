package com.media.solutions.videoface.util;

/**
 * Marks a listener of a finished consume; it has no callbacks of its own.
 */
public interface OnConsumeFinishedListener {
}
