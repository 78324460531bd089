/*
 * Base for data-access classes that holds one DownloadDbHelper and the most recently opened
 * SQLiteDatabase handle. Subclasses call openReadable or openWritable before each statement and
 * close afterwards. A failed open is only printed, so database keeps its previous value, which may
 * be null or already closed.
 */
package com.ralnevio.v4.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BaseDatabase {

	protected SQLiteDatabase database;
	protected DownloadDbHelper helper;

	public BaseDatabase(Context context, String dbName, int dbVersion) {
		this.helper = new DownloadDbHelper(context, dbName, dbVersion);
	}

	protected synchronized void openWritable() {
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected synchronized void openReadable() {
		try {
			database = helper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void close() {
		// Skips the close when nothing was opened or the handle is already closed, and any
		// exception thrown by close is swallowed.
		if (database != null && database.isOpen()) {
			try {
				database.close();
			} catch (Exception e) {
			}
		}
	}

}
