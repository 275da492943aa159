/*
 * Persists download state in beldelin_download.db, one row per package, through a single
 * process-wide instance built on the application context. Both accessors are synchronized on that
 * instance and leave the database open, so the helper reuses it across calls.
 */
package com.beldelin.platform.android.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores one DownloadInfo per package name. Package names are compared without case.
 */
public class DownloadDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "beldelin_download.db";
	private static final int DB_VERSION = 1;

	private static DownloadDBHelper instance;

	private DownloadDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized DownloadDBHelper getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the singleton from holding on to an activity.
			instance = new DownloadDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The NOCASE collation on the key is what makes lookups and replaces ignore case: com.Game
		// and com.game map to one row.
		db.execSQL("CREATE TABLE IF NOT EXISTS download_info ("
				+ "package_name TEXT PRIMARY KEY COLLATE NOCASE, "
				+ "app_name TEXT, "
				+ "download_url TEXT, "
				+ "user_id TEXT, "
				+ "total_size INTEGER, "
				+ "complete_size INTEGER, "
				+ "is_send INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DB_VERSION drops all saved downloads.
		db.execSQL("DROP TABLE IF EXISTS download_info");
		onCreate(db);
	}

	/**
	 * Returns null when nothing is stored for the package.
	 */
	public synchronized DownloadInfo getInfoByPackage(String packageName) {
		if (packageName == null) {
			return null;
		}
		DownloadInfo info = null;
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT package_name, app_name, download_url, user_id, total_size, complete_size, is_send FROM download_info WHERE package_name=?",
				new String[] { packageName });
		try {
			if (cursor.moveToFirst()) {
				// Columns are read by position, in the order of the SELECT list.
				info = new DownloadInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getLong(4), cursor.getLong(5), cursor.getInt(6));
			}
		} finally {
			cursor.close();
		}
		return info;
	}

	public synchronized void saveInfo(DownloadInfo info) {
		if (info == null || info.getPackageName() == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("package_name", info.getPackageName());
		values.put("app_name", info.getAppName());
		values.put("download_url", info.getDownloadUrl());
		values.put("user_id", info.getUserId());
		values.put("total_size", info.getTotalSize());
		values.put("complete_size", info.getCompeleteSize());
		values.put("is_send", info.getIsSend());
		// replace removes the row with the same package name and inserts the new values, so every
		// save overwrites all columns, is_send included.
		getWritableDatabase().replace("download_info", null, values);
	}
}
