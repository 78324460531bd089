/*
 * Opens the app's SQLite database at version 1 and, on first creation, builds the UserInfo and
 * Conditions tables from the column arrays declared here, with the column text assembled by
 * DBUtils. Both getters add a reference on every call, so each DAO can close what it got without
 * closing the shared connection.
 */
package com.belmenia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevio.v4.util.AppCache;

/**
 * 数据库管理<br />
 * 用于数据库创建。
 * 
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Read once when the class is initialised, so the cache must already hold the context by then;
	 * the constructor passes whatever was read.
	 */
	static Context appContext = (Context) AppCache.getCached("EarnApplication");

	/**
	 * 用户表字段（不包含password）
	 */
	public static String[] userColumns = { "user_id", "device_id", "phone", "pwd", "nickname",
			"alipay", "tenpay", "qq", "idfa", "points" };

	/**
	 * 用户表字段
	 */
	public static String[] userColumnsWithPassword = { "user_id", "device_id", "phone", "pwd", "nickname",
			"alipay", "tenpay", "qq", "idfa", "points", "password" };

	/**
	 * 条件表名
	 */
	public static String conditionsTableName = "Conditions";

	/**
	 * 条件表字段
	 */
	public static String[] conditionColumns = { "exc_id", "exc_name", "exc_info",
			"parent_id", "num", "points", "info" };

	/**
	 * 初始化（加载）数据库文件
	 */
	public AppDatabaseHelper() {
		// The version is fixed at 1, so onUpgrade is not reached while this stays unchanged.
		super(appContext, "Zff", null, 1);
	}

	/**
	 * 每次取库都多持有一次引用：各 DAO 用完即 close，只释放自己的引用，不会关掉其他线程正在用的库
	 */
	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = super.getWritableDatabase();
		db.acquireReference();
		return db;
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = super.getReadableDatabase();
		db.acquireReference();
		return db;
	}

	/**
	 * 如果不存在用户表和条件表则进行创建
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer userTable = new StringBuffer();
		userTable.append("create table if not exists ").append("UserInfo")
				.append("(");
		userTable.append("id integer primary key autoincrement ,");
		// Every UserInfo column, password included, becomes varchar(32), e.g. "...(id integer
		// primary key autoincrement ,user_id varchar(32),...,password varchar(32))".
		DBUtils.assemblingTableData(userTable, userColumnsWithPassword);
		userTable.append(")");
		// Errors are swallowed, so a failed UserInfo statement does not stop the Conditions table
		// from being created.
		try {
			db.execSQL(userTable.toString());
		} catch (Exception e) {
		}

		StringBuffer conditionTable = new StringBuffer();
		conditionTable.append("create table if not exists ")
				.append(conditionsTableName).append("(");
		conditionTable.append("id integer primary key autoincrement ,");
		// initTableData widens only the last column, so info is varchar(100) and the other six are
		// varchar(32).
		DBUtils.initTableData(conditionTable, conditionColumns);
		conditionTable.append(")");
		try {
			db.execSQL(conditionTable.toString());
		} catch (Exception e) {
		}

	}

	/**
	 * 更新表 （数据库版本升级）
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
