/*
 * Keeps a list of saved videos in one SQLite table and gives the app a single shared helper to
 * add, list and delete them. insertVideo picks the next ID itself from the current maximum before
 * writing a row. getAllVideos turns each row back into a VideoItem, rebuilding the Date with
 * VideoItem.parseDate. Each public method opens the database and closes it again before returning.
 * Dates go through VideoItem's text format both ways, so both directions must use the same
 * pattern.
 */
package com.jalvavo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton helper for the local table of saved videos.
 */
public class VideoDatabase extends SQLiteOpenHelper {
	private static VideoDatabase instance;
	private static final int version = 1;
	private static final String dbName = "FB_DIRECT.DB";
	private static final String videoTableName = "VIDEO";
	/**
	 * ID is the primary key, so deleting by ID removes at most one row; DATE is stored as text
	 * rather than as a SQLite date.
	 */
	private String createTableSql = "CREATE TABLE " + " " + videoTableName + " " + " ( "
			+ " ID " + " INTEGER, " + " FILE_NAME " + " TEXT, " + " FOLDER_NAME "
			+ " TEXT, " + " DATE " + " TEXT, " + " FAVORITE " + " INTEGER, "
			+ " DURATION " + " TEXT, " + " SIZE " + " INTEGER, " + "PRIMARY KEY(ID))";
	
	private VideoDatabase(Context context) {
		super(context, dbName, null, version);
	}
	/**
	 * Synchronized so that two threads cannot both see a null instance and build two helpers. The
	 * application context is kept rather than the caller's context.
	 */
	public static synchronized VideoDatabase getInstance(Context context) {
		// instance should be unique
		if (instance == null) {
			instance = new VideoDatabase(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * A MAX aggregate with no GROUP BY always returns exactly one row, so moveToFirst lands on it.
	 * The column is aliased to MAX_ID so that getColumnIndex can find it by name.
	 */
	private int getMaxId(){
		SQLiteDatabase database = getWritableDatabase();
		String maxIdColumnName = " MAX(ID) AS MAX_ID";
		Cursor cursor = database
				.query(videoTableName, new String[] { maxIdColumnName }, null, null,
						null, null, null);
		cursor.moveToFirst();
		int maxId = cursor.getInt(cursor.getColumnIndex("MAX_ID"));
		cursor.close();
		database.close();
		return maxId;
	}

	public long insertVideo(VideoItem video) {
		// The ID is set on the caller's object before the insert, so the caller sees the new ID
		// afterwards. For example, with stored IDs 1, 2 and 5 the new row gets 6.
		video.setId(getMaxId() + 1);
		SQLiteDatabase database = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ID", video.getId());
		values.put("FILE_NAME", video.getFileName());
		values.put("FOLDER_NAME", video.getFolderName());
		values.put("DATE", video.formatDate());
		values.put("FAVORITE",video.getFavorite());
		values.put("DURATION", video.getDuration());
		values.put("SIZE", video.getSize());
		// SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
		long returnVal = database.insert(videoTableName, null, values);
		database.close();
		return returnVal;
	}

	public List getAllVideos() {
		SQLiteDatabase database = getReadableDatabase();
		String[] coloumn = { "ID", "FILE_NAME",
				"FOLDER_NAME", "DATE",
				"FAVORITE", "DURATION",
				"SIZE", };
		// ID DESC puts the highest IDs first, which are the most recently inserted.
		Cursor cursor = database.query(videoTableName, coloumn, null, null,
				null, null, "ID DESC");
		List videos = new ArrayList();
		while (cursor.moveToNext()){
			VideoItem item = new VideoItem();
			item.setId(cursor.getInt(cursor.getColumnIndex("ID")));
			item.setFileName(cursor.getString(cursor.getColumnIndex("FILE_NAME")));
			item.setFolderName(cursor.getString(cursor.getColumnIndex("FOLDER_NAME")));
			// This is the text formatDate wrote, parsed back with the same pattern.
			item.parseDate(cursor.getString(cursor.getColumnIndex("DATE")));
			item.setFavorite(cursor.getInt(cursor.getColumnIndex("FAVORITE")));
			item.setDuration(cursor.getString(cursor.getColumnIndex("DURATION")));
			item.setSize(cursor.getInt(cursor.getColumnIndex("SIZE")));
			videos.add(item);
		}
		cursor.close();
		database.close();
		return videos;
	}

	public int deleteVideo(VideoItem video) {
		// The delete returns the number of rows removed, 0 or 1 because ID is unique.
		SQLiteDatabase database = getReadableDatabase();
		int affectedRows = database.delete(videoTableName, "ID=?",
				new String[] { video.getId() +""});
		database.close();
		return affectedRows;
	}

	/**
	 * Android calls this only when the database file is first created.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
