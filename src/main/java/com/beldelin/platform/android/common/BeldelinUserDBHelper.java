/*
 * Keeps one age per user id in the userage table of beldelin_user.db; each read or write opens the
 * database and closes the helper afterwards.
 */
package com.beldelin.platform.android.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the age each user gave, by user id.
 */
public class BeldelinUserDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "beldelin_user.db";
	private static final int DB_VERSION = 1;

	public BeldelinUserDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// user_id is the primary key, so a user has at most one row.
		db.execSQL("CREATE TABLE IF NOT EXISTS userage (user_id TEXT PRIMARY KEY, age INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS userage");
		onCreate(db);
	}

	/**
	 * Returns 0 when the age of this user is not known.
	 */
	public int getUserAge(String userId) {
		int age = 0;
		if (userId == null) {
			return age;
		}
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT age FROM userage WHERE user_id=?", new String[] { userId });
		try {
			// A stored age of 0 reads the same as an unknown user.
			if (cursor.moveToFirst()) {
				age = cursor.getInt(0);
			}
		} finally {
			cursor.close();
			// Closing the helper here means the next call opens the database again.
			close();
		}
		return age;
	}

	public void setUserAge(String userId, int age) {
		if (userId == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("age", age);
		SQLiteDatabase db = getWritableDatabase();
		try {
			// replace deletes any row with the same user_id and inserts this one, so the newest
			// age wins.
			db.replace("userage", null, values);
		} finally {
			close();
		}
	}
}
