/*
 * Opens the SQLite file named by the caller and builds the download table on first creation, but
 * only when that name is db_download, so any other name gives a database without tables. onUpgrade
 * does nothing, so raising the version number leaves the existing schema unchanged.
 */
package com.ralnevio.v4.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite数据库，管理下载任务
 * 
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

	private String dbName;

	public DownloadDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
		this.dbName = name;
	}

	private void createTables(SQLiteDatabase db) {
		if (dbName.equals("db_download")) {
			// "if not exists" keeps the statement harmless when the table is already present.
			db.execSQL("create table if not exists t_addownload( "
					+ "id integer primary key autoincrement, "
					+ "packagename varchar(50), " + "downloadurl varchar(200), "
					+ "md5 varchar(32), " + "status varchar(10), "
					+ "downloadsize integer, " + "cpakey varchar(200), "
					+ "timestamp integer);");
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
