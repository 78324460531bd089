/*
 * Reads and writes rows of the condition table through one shared instance, building SQL from the
 * column list defined in AppDatabaseHelper. Each method takes a connection from the DBUtils
 * singleton, runs one statement and closes the connection in a finally block. findByParentId turns
 * result rows into Condition objects through DBUtils. insert, update and exists take a JSONObject,
 * and update and exists find the row by exc_id using the JSON value stored under the first column
 * name.
 */
package com.ralnevio.v4.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belmenia.db.AppDatabaseHelper;
import com.belmenia.db.DBUtils;
import com.belmenia.domain.Condition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 条件代理类
 */
public class ConditionDao {
    /**
     * Created on the first getInstance call and shared afterwards; the second null check inside
     * the class lock keeps two racing first callers to one object.
     */
    private static ConditionDao instance = null;

    /**
     * 单例模式创建单例对象
     */
    public static ConditionDao getInstance() {
        if (instance == null) {
            synchronized (ConditionDao.class) {
                if (instance == null) {
                    instance = new ConditionDao();
                }
            }
        }
        return instance;
    }

    /**
     * Column order sets the select list and the insert column and value lists, and columns[0] is
     * the JSON key that update and exists use for the exc_id value.
     */
    public static String[] columns = AppDatabaseHelper.conditionColumns;
    public static String tableName = AppDatabaseHelper.conditionsTableName;

    private SQLiteDatabase getReadableDb() {
        return DBUtils.getInstance().getReadableDatabase();
    }

    private SQLiteDatabase getWritableDb() {
        return DBUtils.getInstance().getWritableDatabase();
    }

    /**
     * 根据父级id查找其下的条件
     */
    public List<Condition> findByParentId(int parentId) {
        List<Condition> condition_parse = new ArrayList<Condition>();
        StringBuffer sql_select_order = new StringBuffer();
        StringBuffer sql_select = new StringBuffer();
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = null;

        // Joins the names with commas and leaves no trailing comma; columns a, b, c become a,b,c.
        for (int i = 0; i < columns.length; i++) {
            if (i == (columns.length - 1)) {
                sql_select.append(columns[i]);
            } else {
                sql_select.append(columns[i]).append(",");
            }
        }

        try {
            // The parent id goes into the SQL text as a quoted literal, and distinct drops
            // duplicate rows before they are ordered by id.
            sql_select_order.append("select distinct ").append(sql_select.toString()).append(" from ").append(tableName).append(" where parent_id = ").append("'").append(parentId).append("'")
                    .append(" order by id");

            cursor = db.rawQuery(sql_select_order.toString(), new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Condition condition = new Condition();
                    DBUtils.getAssemblingCondition(condition, cursor, columns);
                    condition_parse.add(condition);
                }
            }
        } catch (Exception e) {
            // On failure the rows read so far are kept, so the caller gets a partial or empty list
            // but never null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return condition_parse;
    }


    public boolean insert(JSONObject object) {

        StringBuffer sql_insert_descriptor = new StringBuffer();
        SQLiteDatabase db = getWritableDb();

        try {
            sql_insert_descriptor.append("insert into ").append(tableName).append("(");
            // DBUtils appends names and then values in the same columns order, so each value lines
            // up with its column.
            DBUtils.InsertSqlAssemblingTableData(sql_insert_descriptor, columns);
            sql_insert_descriptor.append(") values(");
            DBUtils.InsertSqlAssemblingTableValue(sql_insert_descriptor, object, columns);
            sql_insert_descriptor.append(")");
            if (db.isOpen()) {
                db.execSQL(sql_insert_descriptor.toString());
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.close();
        }
    }

    public boolean update(JSONObject object) {

        StringBuffer sql_update = new StringBuffer();
        SQLiteDatabase db = getWritableDb();
        try {
            sql_update.append("update ").append(tableName).append(" set ");
            DBUtils.UpdateSqlAssemblingTableValue(sql_update, object, columns);
            sql_update.append(" where exc_id = ?");
            // JSONObject.getString throws when the key is missing, which reaches the catch and
            // returns false.
            String excId = object.getString(columns[0]);

            if (db.isOpen()) {
                db.execSQL(sql_update.toString(), new Object[]{excId});
                return true;
            }

        } catch (Exception e) {
            return false;
        } finally {
            db.close();
        }
        return false;
    }

    public boolean exists(JSONObject object) {

        StringBuffer sql_exists_descriptor = new StringBuffer();
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = null;
        try {
            sql_exists_descriptor.append(" select exc_id from ").append(tableName).append(" where exc_id = ?");
            String excId = object.getString(columns[0]);

            if (db.isOpen()) {
                cursor = db.rawQuery(sql_exists_descriptor.toString(), new String[]{excId});
                // One matching row is enough; on an empty result moveToFirst is false and the
                // method falls through to return false.
                if (cursor != null && cursor.moveToFirst()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return false;
    }

}
