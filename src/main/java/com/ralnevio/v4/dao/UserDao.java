/*
 * Reads and writes the UserInfo table by user_id through one shared instance. Each method takes a
 * connection from the DBUtils singleton and checks isOpen. It then runs one statement with bound
 * arguments and closes the cursor and connection in finally. Points are stored and returned as
 * strings, and passwords are copied between the table and a User. insert, update and exists take a
 * JSONObject whose values DBUtils places in columns order. Failures are mostly turned into a
 * default instead of thrown: "0" for points, false for the lookups, and nothing at all for the
 * password methods.
 */
package com.ralnevio.v4.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belmenia.db.AppDatabaseHelper;
import com.belmenia.db.DBUtils;
import com.belmenia.domain.User;

import org.json.JSONObject;

public class UserDao {
    /**
     * Filled on the first getInstance call; the second null check inside the class lock makes
     * racing first callers share one object.
     */
    private static UserDao instance = null;

    /**
     * The table name is written as a literal in each query, but this list from AppDatabaseHelper
     * sets the order DBUtils uses for insert, update and loadUser.
     */
    public String[] columns = AppDatabaseHelper.userColumns;

    /**
     * 单例模式创建单例对象
     */
    public static UserDao getInstance() {
        if (instance == null) {
            synchronized (UserDao.class) {
                if (instance == null) {
                    instance = new UserDao();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase getReadableDb() {
        return DBUtils.getInstance().getReadableDatabase();
    }

    private SQLiteDatabase getWritableDb() {
        return DBUtils.getInstance().getWritableDatabase();
    }

    /**
     * 查询用户积分，如果积分不存在或查询失败，返回默认积分 0
     */
    public String getPoints(String userid) {

        StringBuffer sql_query_user_points = new StringBuffer();
        SQLiteDatabase db = getReadableDb();

        Cursor cursor = null;
        if (db.isOpen()) {
            try {
                sql_query_user_points.append("select points from ").append("UserInfo").append(" where user_id = ?");
                cursor = db.rawQuery(sql_query_user_points.toString(), new String[]{userid});
                // The body returns at once, so the loop only checks the first row; with no
                // matching row it never runs and the method falls through to return "0".
                while (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex("points"));
                }
            } catch (Exception e) {
                return "0";
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        // A database that is not open also yields "0".
        return "0";
    }

    public void savePassword(User user) {
        StringBuffer sql_set_lock_password = new StringBuffer();
        SQLiteDatabase db = getReadableDb();
        if (db.isOpen()) {
            try {
                sql_set_lock_password.append("update ").append("UserInfo").append(" set password=? ");
                sql_set_lock_password.append("where user_id = ? ");
                // Password and user id are bound in that order to the two placeholders; any error
                // is swallowed, so the caller cannot tell that nothing changed.
                db.execSQL(sql_set_lock_password.toString(), new String[]{user.getPassword(), user.getUser_id()});
            } catch (Exception e) {

            } finally {
                db.close();
            }
        }
    }

    public void updatePoints(String userid, String points) {
        StringBuffer sql_update_user_points = new StringBuffer();
        SQLiteDatabase db = getWritableDb();
        if (db.isOpen()) {
            try {
                sql_update_user_points.append("update ").append("UserInfo").append(" set points=?");
                sql_update_user_points.append(" where user_id=?");
                // A user_id with no row changes nothing and raises no error, so this never creates
                // a row.
                db.execSQL(sql_update_user_points.toString(), new Object[]{points, userid});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    public boolean loadUser(User user, String userid) {
        boolean result = false;
        StringBuffer sql_select = new StringBuffer();
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = null;
        if (db.isOpen()) {
            try {
                sql_select.append("select * from ").append("UserInfo").append(" where user_id = ?");
                cursor = db.rawQuery(sql_select.toString(), new String[]{userid});
                // Only the first row is used, and DBUtils fills the passed User in place; with no
                // matching row the User stays as it was and false is returned.
                if (cursor.moveToFirst()) {
                    result = true;
                    DBUtils.getAssemblingUser(user, cursor, columns);
                    result = true;
                }

            } catch (Exception e) {
                return result;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        return result;
    }

    public boolean insert(JSONObject object) {
        boolean result = true;
        StringBuffer sql_insert_descriptor = new StringBuffer();
        SQLiteDatabase db = getWritableDb();
        if (db.isOpen()) {
            try {
                sql_insert_descriptor.append("insert into ").append("UserInfo").append("(");
                DBUtils.InsertSqlAssemblingTableData(sql_insert_descriptor, columns);
                sql_insert_descriptor.append(") values(");
                // Values are read from the JSON in the same column order as the names appended
                // just before, so the two lists line up.
                DBUtils.InsertSqlAssemblingTableValue(sql_insert_descriptor, object, columns);
                sql_insert_descriptor.append(")");

                db.execSQL(sql_insert_descriptor.toString());

                result = true;
            } catch (Exception e) {
                result = false;
            } finally {
                db.close();
            }
        }
        return result;
    }

    public void loadPassword(User user) {

        StringBuffer sql_set_lock_password = new StringBuffer();
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = null;
        if (db.isOpen()) {
            try {
                sql_set_lock_password.append("select password from ").append("UserInfo").append(" where user_id = ?");
                cursor = db.rawQuery(sql_set_lock_password.toString(), new String[]{user.getUser_id()});
                // When no row matches, the User keeps the password it already had.
                if (cursor.moveToFirst()) {
                    user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                }

            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
    }

    public boolean update(JSONObject object) {

        boolean result = true;
        StringBuffer sql_update = new StringBuffer();
        SQLiteDatabase db = getWritableDb();
        if (db.isOpen()) {
            try {
                sql_update.append("update ").append("UserInfo").append(" set ");
                DBUtils.UpdateSqlAssemblingTableValue(sql_update, object, columns);
                sql_update.append(" where user_id =?");

                // A missing user_id key makes getString throw, so the method returns false.
                db.execSQL(sql_update.toString(), new Object[]{object.getString("user_id")});

                result = true;
            } catch (Exception e) {
                result = false;
            } finally {
                db.close();
            }
        }
        return result;
    }

    public boolean exists(JSONObject object) {

        boolean result = false;
        StringBuffer sql_exists_descriptor = new StringBuffer();
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = null;

        if (db.isOpen()) {
            try {
                sql_exists_descriptor.append("select user_id from ").append("UserInfo").append(" where user_id = ?");
                cursor = db.rawQuery(sql_exists_descriptor.toString(), new String[]{object.getString("user_id")});
                // Any row with this user_id makes the result true; the id comes from the JSON
                // through getString, so a missing key ends in false.
                if (cursor.moveToFirst()) {
                    result = true;
                }

            } catch (Exception e) {
                result = false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        return result;
    }


}
