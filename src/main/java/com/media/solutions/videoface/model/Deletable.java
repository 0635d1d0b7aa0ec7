package com.media.solutions.videoface.model;

import java.util.ArrayList;

/**
 * Screen that shows a list of stored videos and is told when they are loaded.
 */
public interface Deletable {

	void setProgress(int progress);

	void onVideosLoaded(ArrayList videos);
}
