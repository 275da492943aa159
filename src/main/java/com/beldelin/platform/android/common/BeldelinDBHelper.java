/*
 * Creates and upgrades the local SQLite database beldelin_order.db with its one table, orderlist,
 * and holds no query code.
 */
package com.beldelin.platform.android.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the orderlist table used by BeldelinDBManager. The column order must match its
 * "VALUES(null, ?, ...)" statements.
 */
public class BeldelinDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "beldelin_order.db";
	private static final int DB_VERSION = 1;

	public BeldelinDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// unique_id is UNIQUE, so a plain insert of an existing unique_id fails.
		db.execSQL("CREATE TABLE IF NOT EXISTS orderlist ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "unique_id TEXT UNIQUE, "
				+ "user_id TEXT, "
				+ "user_name TEXT, "
				+ "order_date TEXT, "
				+ "order_channel TEXT, "
				+ "order_info_1 TEXT, "
				+ "order_info_2 TEXT, "
				+ "order_info_3 TEXT, "
				+ "order_info_4 TEXT, "
				+ "order_info_5 TEXT)");
	}

	/**
	 * Raising DB_VERSION runs this on existing installs and drops every stored order before the
	 * table is made again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS orderlist");
		onCreate(db);
	}
}
