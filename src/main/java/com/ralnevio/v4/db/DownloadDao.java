/*
 * Persists download tasks as App rows in the t_addownload table, looked up by package name. One
 * shared instance opens the database before each operation and closes it in a finally block, so no
 * connection stays open between calls. save checks for an existing row by package name and then
 * updates that row or inserts a new one, while readApp and toContentValues convert between rows
 * and App objects. Errors are logged and become null, an empty list or no change.
 */
package com.ralnevio.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralnevio.v4.util.Logger;
import com.ralnevio.v4.model.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务管理类
 * 
 */
public class DownloadDao extends BaseDatabase {

	/**
	 * Lazily created shared instance; only the Context passed on the first getInstance call
	 * reaches the helper, and later Contexts are ignored.
	 */
	private static DownloadDao instance;
	private final String tableName = "t_addownload";

	/**
	 * Projection used by both queries; readApp looks columns up by name, so their order here does
	 * not matter, but any column it reads must be listed.
	 */
	private final String[] columns = new String[] {// 查询列
			"id", "packagename", "downloadurl", "md5", "status", "downloadsize",
			"cpakey", "timestamp"
	};

	private DownloadDao(Context context) {
		super(context, "db_download", 1);
	}

	public static DownloadDao getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadDao.class) {
				if (instance == null) {
					instance = new DownloadDao(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 从游标读取实体
	 * 
	 * @param cursor
	 * @return
	 */
	private App readApp(Cursor cursor) {
		// The id and timestamp columns are fetched but not copied into the App.
		String packagename = cursor.getString(cursor
				.getColumnIndex("packagename"));
		String downloadurl = cursor.getString(cursor
				.getColumnIndex("downloadurl"));
		String md5 = cursor.getString(cursor.getColumnIndex("md5"));
		String status = cursor.getString(cursor.getColumnIndex("status"));
		String cpakey = cursor.getString(cursor.getColumnIndex("cpakey"));
		long downloadsize = cursor
				.getLong(cursor.getColumnIndex("downloadsize"));
		App app = new App(packagename, downloadurl, md5, status, downloadsize);
		app.setCpaKey(cpakey);
		return app;
	}

	/**
	 * 实体转成ContentValues
	 * 
	 */
	private ContentValues toContentValues(App app) {
		ContentValues values = new ContentValues();
		values.put("packagename", app.getPackageName());
		values.put("downloadurl", app.getDownloadurl());
		values.put("md5", app.getMd5());
		values.put("status", app.getStatus());
		values.put("downloadsize", app.getDownloadsize());
		values.put("cpakey", app.getCpaKey());
		// Stored as whole seconds since the epoch; for example 12345678 ms becomes 12345.
		values.put("timestamp", System.currentTimeMillis() / 1000);
		return values;
	}

	/**
	 * 根据应用包名查找下载任务
	 * 
	 * @param packageName
	 *            应用包名
	 * @return app 实体
	 */
	public App findByPackageName(String packageName) {
		Cursor cursor = null;
		try {
			openReadable();
			cursor = database.query(tableName, columns, " packagename = ? ",
					new String[] { packageName }, null, null, null);
			// Only the first matching row is returned if several share a package name; null comes
			// back when none match or the query fails.
			if (cursor != null && cursor.moveToFirst()) {
				return readApp(cursor);
			}
		} catch (Exception e) {
			Logger.error("query() error! " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return null;
	}

	/**
	 * 保存下载任务到数据库，已存在则更新
	 * 
	 */
	public synchronized void save(App app) {
		try {
			// findByPackageName closes the shared handle when it finishes, so the writable
			// database has to be opened after this lookup rather than before it.
			App entity = findByPackageName(app.getPackageName());
			if (entity != null && app != null) {
				openWritable();
				// An existing row is updated in place and keeps its id; downloadsize is reset to 0
				// instead of being taken from the app.
				ContentValues values = new ContentValues();

				values.put("downloadurl", app.getDownloadurl());
				values.put("status", app.getStatus());
				values.put("md5", app.getMd5());
				values.put("downloadsize", 0);
				values.put("cpakey", app.getCpaKey());
				values.put("timestamp", System.currentTimeMillis() / 1000);
				// Every row with this package name receives the same values.
				database.update(tableName, values, " packagename = ? ",
						new String[] { app.getPackageName() });
			} else {
				openWritable();
				ContentValues values = toContentValues(app);
				database.insert(tableName, null, values);
			}
		} catch (Exception e) {
			Logger.error("insert() error! " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * 根据下载状态查找下载任务列表
	 * 
	 * @param status
	 *            应用状态
	 * @return 应用列表
	 */
	public synchronized List listByStatus(String status) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			openReadable();
			cursor = database.query(tableName, columns, " status = ? ",
					new String[] { status }, null, null, " id asc ");
			// Rows come back in ascending id order, which is the order they were inserted; the
			// list is empty when nothing matches or the query fails.
			while (cursor != null && cursor.moveToNext()) {
				list.add(readApp(cursor));
			}
		} catch (Exception e) {
			Logger.error("query() error! " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * 根据包名删除应用
	 * 
	 * @param packageName
	 */
	public synchronized void deleteByPackageName(String packageName) {
		try {
			openWritable();
			// Removes every row with this package name; a name with no rows leaves the table
			// unchanged.
			database.delete(tableName, " packagename = ? ",
					new String[] { packageName });
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("delete() error! " + e.getMessage());
		} finally {
			close();
		}
	}

}
