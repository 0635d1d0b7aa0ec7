package com.media.solutions.videoface.model;

import android.os.Environment;

import java.io.File;

/**
 * Where a video comes from (the player's and the lists' modes) and where saved videos and their
 * thumbnails are kept on external storage.
 */
public class Constants {

	/** A video found in the browser. */
	public static final int FROM_ONLINE = 0;
	/** The browser hands its videos on as online ones. */
	public static final int TYPE_WEB = FROM_ONLINE;
	/** The saved videos list. */
	public static final int FROM_DOWNLOADED = 1;
	/** The favourites list. */
	public static final int TYPE_FAVORITES = 2;
	public static final int DEFAULT_MODE = FROM_DOWNLOADED;

	public static final String VIDEO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "SavedVideos";
	/** VIDEO_DIR ending with a separator, so a file name can be appended. */
	public static final String SAVE_PATH = VIDEO_DIR + File.separator;
	/** Ends with a separator; ThumbnailTask appends the file name directly. */
	public static final String THUMBNAIL_DIR = SAVE_PATH + ".thumbnails" + File.separator;
}
