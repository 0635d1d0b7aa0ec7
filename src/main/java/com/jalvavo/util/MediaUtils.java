/*
 * Static helpers for video files, the system media index and a video counter kept in
 * SharedPreferences.
 */
package com.jalvavo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MediaUtils {
	public static Bitmap getVideoThumbnail(final String filePath) {
		// MINI_KIND asks for the smaller thumbnail size; the platform returns null when no frame
		// can be extracted.
		return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
	}

	public static File getMoviesDirectory() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
	}


	public static String getVideoDuration(Context context, String video) {

		MediaPlayer mp = MediaPlayer.create(context, Uri.parse(video));
		// create gives null for a file it cannot open or decode; its duration shows as 00:00.
		int duration = 0;
		if (mp != null) {
			duration = mp.getDuration();
			mp.release();
		}

		// Minutes are not capped at 59 and hours are not split: 125000 ms gives "02:05" and
		// 3725000 ms gives "62:05".
		return String.format("%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(duration),
				TimeUnit.MILLISECONDS.toSeconds(duration)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
	}

	/**
	 * Deletes index rows whose stored path equals the file's canonical path, using the absolute
	 * path when canonical resolution throws.
	 */
	public static void deleteFromMediaStore(ContentResolver contentResolver, File file) {
		String canonicalPath;
		try {
			canonicalPath = file.getCanonicalPath();
		} catch (IOException e) {
			canonicalPath = file.getAbsolutePath();
		}
		final Uri uri = MediaStore.Files.getContentUri("external");
		final int result = contentResolver.delete(uri,
				MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
		// When nothing matched and the two paths differ, as through a symbolic link, the absolute
		// path is tried as a second match.
		if (result == 0) {
			final String absolutePath = file.getAbsolutePath();
			if (!absolutePath.equals(canonicalPath)) {
				contentResolver.delete(uri,
						MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
			}
		}
	}

	private static final String VID_COUNT_KEY = "VID_COUNT";
	public static void incrementVideoCount(SharedPreferences settings) {
		int count = settings.getInt(VID_COUNT_KEY, 0);
		// A missing key counts as 0, so the first call stores 1; commit writes before returning.
		settings.edit().putInt(VID_COUNT_KEY, ++count).commit();
	}

	public static void decrementVideoCount(SharedPreferences settings) {
		int count = settings.getInt(VID_COUNT_KEY, 0);
		// Never goes below 0; at 0 nothing is written.
		if (count > 0) {
			settings.edit().putInt(VID_COUNT_KEY, --count).commit();
		}
	}
	
	public static int getVideoCount(SharedPreferences settings) {
		return settings.getInt(VID_COUNT_KEY, 0);
	}
	
	public static SharedPreferences getAppPreferences(Context context) {
		// The file is named after the package, so each app gets its own.
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

}
