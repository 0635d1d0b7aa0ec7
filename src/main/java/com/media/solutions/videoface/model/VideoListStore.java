package com.media.solutions.videoface.model;

import java.util.ArrayList;

/**
 * Holds the stored videos last loaded by RefreshTask.
 */
public class VideoListStore {

	private static ArrayList videos = new ArrayList();

	public static synchronized void setVideos(ArrayList list) {
		videos = list;
	}

	public static synchronized ArrayList getVideos() {
		return videos;
	}
}
