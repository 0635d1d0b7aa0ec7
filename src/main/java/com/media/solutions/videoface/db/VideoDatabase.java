package com.media.solutions.videoface.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.media.solutions.videoface.model.VedioItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored videos, one row per name, in the app's SQLite database.
 */
public class VideoDatabase {

	private static final String TABLE = "videos";

	/** One open database for the app, shared by every task. */
	private static Helper shared;
	private final Helper helper;
	private SQLiteDatabase db;

	public VideoDatabase(Context context) {
		synchronized (VideoDatabase.class) {
			if (shared == null || shared.context != context.getApplicationContext()) {
				shared = new Helper(context.getApplicationContext());
			}
			helper = shared;
		}
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	/**
	 * Null gives every stored video, else those whose favourite flag equals it; a non-empty query
	 * keeps the names that contain it.
	 */
	public ArrayList getVideos(Boolean favouriteFilter, String query) {
		String where = "1";
		List<String> args = new ArrayList<String>();
		if (favouriteFilter != null) {
			where += " AND favorite = ?";
			args.add(favouriteFilter ? "1" : "0");
		}
		if (query != null && query.length() > 0) {
			where += " AND instr(name, ?) > 0";
			args.add(query);
		}
		ArrayList<VedioItem> videos = new ArrayList<VedioItem>();
		Cursor cursor = db.query(TABLE, null, where, args.toArray(new String[0]), null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				videos.add(read(cursor));
			}
		} finally {
			cursor.close();
		}
		return videos;
	}

	public ArrayList getAllVideos() {
		return getVideos(null, null);
	}

	/** Inserts the video, or updates the stored one with its name. */
	public void updateVideo(VedioItem item) {
		ContentValues values = new ContentValues();
		values.put("name", item.getName());
		values.put("title", item.getDescription());
		values.put("url", item.getUrl());
		values.put("thumbnail", item.getThumbnail());
		values.put("thumbnail_name", item.getThumbnailName());
		values.put("favorite", item.isFavorite() ? 1 : 0);
		values.put("status", item.getDownloadState());
		if (db.update(TABLE, values, "name = ?", new String[] { item.getName() }) == 0) {
			db.insert(TABLE, null, values);
		}
	}

	public boolean contains(VedioItem item) {
		Cursor cursor = db.query(TABLE, new String[] { "_id" }, "name = ?", new String[] { item.getName() }, null, null, null);
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public void setFavorite(List items, boolean favorite) {
		ContentValues values = new ContentValues();
		values.put("favorite", favorite ? 1 : 0);
		for (Object item : items) {
			db.update(TABLE, values, "name = ?", new String[] { ((VedioItem) item).getName() });
		}
	}

	public void deleteVideos(List items) {
		for (Object item : items) {
			db.delete(TABLE, "name = ?", new String[] { ((VedioItem) item).getName() });
		}
	}

	private static VedioItem read(Cursor cursor) {
		VedioItem item = new VedioItem();
		item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
		item.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
		item.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")));
		item.setThumbnailName(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_name")));
		item.setFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("favorite")) == 1);
		item.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("status")));
		return item;
	}

	private static class Helper extends SQLiteOpenHelper {

		final Context context;

		Helper(Context context) {
			super(context, "videoface.db", null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE NOT NULL,"
					+ " title TEXT, url TEXT, thumbnail TEXT, thumbnail_name TEXT,"
					+ " favorite INTEGER NOT NULL DEFAULT 0, status TEXT NOT NULL DEFAULT 'false')");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
