/*
 * Opens syvano.db at version 1; both callbacks are empty, so a new database has no tables and an
 * upgrade changes nothing.
 */
package com.syvano.util.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作类
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "syvano.db";
	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
