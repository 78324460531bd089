/*
 * Maps between JSON, cursors and domain objects by reflection, using setters and getters named
 * "set"/"get" plus the key with its first letter capitalised. It also lazily creates one shared
 * AppDatabaseHelper, which may be a registered subclass, and builds comma-separated column, value
 * and assignment fragments for CREATE, INSERT and UPDATE text. Parsing helpers return null instead
 * of throwing on malformed input. Condition arrays found in server JSON are written row by row
 * through ConditionDao, as an update when the row exists and an insert otherwise.
 */
package com.belmenia.db;

import android.database.Cursor;

import com.ralnevio.v4.dao.ConditionDao;
import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;
import com.belmenia.domain.Condition;
import com.belmenia.domain.User;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBUtils {

	public static volatile AppDatabaseHelper instance;
	public static volatile Class<?> dataBaseClass = null;

	/**
	 * Only the first registration wins, and it must come before the first getInstance call,
	 * because an existing instance is never rebuilt.
	 */
	public static void registerDataBaseClass(Class<?> clazz) {
		if (dataBaseClass == null) {
			synchronized (Class.class) {
				if (dataBaseClass == null)
					dataBaseClass = clazz;
			}
		}
	}

	/**
	 * 获得AppDatabaseHelper实例<br/>
	 * 在使用本实例前需要调用registerDataBaseClass方法注册自定义的AppDatabaseHelper类<br/>
	 * 否则将使用默认AppDatabaseHelper
	 * 
	 * @return
	 */
	public static AppDatabaseHelper getInstance() {
		if (instance == null) {
			synchronized (AppDatabaseHelper.class) {
				if (instance == null) {
					if (dataBaseClass == null)
						instance = new AppDatabaseHelper();
					else {
						try {
							// The class needs a public no-argument constructor and must extend
							// AppDatabaseHelper; if either fails, the exception is swallowed,
							// instance stays null, null is returned and the next call tries again.
							instance = (AppDatabaseHelper) Class.forName(
									dataBaseClass.getName())
									.newInstance();
						} catch (Exception e) {
						}
					}
				}
			}
		}
		return instance;
	}

	/**
	 * parse the json format object.
	 * 
	 * @param json
	 * @return
	 */
	public static JSONObject parseJson(String json) {
		JSONObject jsonObject = null;
		// Input must be non-empty and start with "{" and end with "}" exactly, so " {}" with a
		// leading space yields null, as does any text JSONObject rejects.
		if (!AppUtils.isEmpty(json) && json.startsWith("{") && json.endsWith("}"))
			try {
				jsonObject = new JSONObject(json);
			} catch (Exception e) {
			}
		return jsonObject;
	}

	/**
	 * 如果是JSONArray则选取第一个数据 <br/>
	 * 否则按JSONObject解析<br/>
	 * 
	 * @param json
	 */
	public static JSONObject parseJsonArray(String json) throws JSONException {
		JSONObject jsonObject = null;
		if (!AppUtils.isEmpty(json) && json.startsWith("[") && json.endsWith("]"))
			try {
				JSONArray jsonArray = new JSONArray(json);
				// An empty array yields null, and a first element that is not an object throws
				// inside the try, which also yields null.
				if (jsonArray.length() > 0)
					jsonObject = jsonArray.getJSONObject(0);
			} catch (Exception e) {
			}
		else
			jsonObject = parseJson(json);
		return jsonObject;
	}

	/**
	 * 遍历每一个记录，保存到条件表
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	public static void saveConditionArrays(JSONObject jsonObject)
			throws JSONException {
		if (jsonObject != null) {
			Iterator<String> it = jsonObject.keys();
			while (it.hasNext()) {
				String key = it.next();
				Object obj = jsonObject.get(key);
				// Only top-level values that are arrays are saved; scalars and nested objects
				// under other keys are ignored.
				if (obj instanceof JSONArray) {
					saveConditions((JSONArray) obj);
				}
			}
		}
	}

	/**
	 * 遍历每一个记录,生成缓存
	 * 
	 * @param obj
	 * @throws JSONException
	 */
	public static void analysisRecordJson(JSONObject obj) throws JSONException {
		if (obj != null) {
			Iterator<String> it = obj.keys();
			while (it.hasNext()) {
				String key = it.next();
				Object value = obj.get(key);
				// Each array is cached under its own JSON key; non-array values are not cached.
				if (value instanceof JSONArray) {
					AppCache.putCached(key, value);
				}
			}
		}
	}

	/**
	 * 把json转为domain<br/>
	 * (没有进行基础类型处理)<br/>
	 * 
	 * @param json
	 * @throws JSONException
	 */
	public static <T> void initDomainType(JSONObject json, T domain)
			throws JSONException {
		Class<?> c = domain.getClass();
		Iterator<String> it = json.keys();
		while (it.hasNext()) {
			String key = it.next();
			Object value = json.get(key);
			try {
				// The setter must take exactly the value's runtime class: for "points" holding an
				// Integer only setPoints(Integer) matches, so setPoints(int) or setPoints(String)
				// is not found and the key is silently skipped.
				Method m = c.getMethod("set" + getFirstLetterCapitalized(key),
						value.getClass());
				m.setAccessible(true);
				m.invoke(domain, value);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 从游标读取各列并设置到condition
	 * 
	 * @param condition
	 * @param cursor
	 * @param columns
	 * @throws Exception
	 */
	public static void getAssemblingCondition(Condition condition,
			Cursor cursor, String[] columns) throws Exception {
		for (int i = 0; i < columns.length; i++) {
			// Exceptions propagate here, so a missing setter or a SQL NULL column, whose null
			// string makes invokeMethod throw, aborts the whole read.
			invokeMethod(columns[i],
					cursor.getString(cursor.getColumnIndex(columns[i])),
					condition);
		}
	}

	/**
	 * 从游标读取各列并设置到user
	 * 
	 * @param user
	 * @param cursor
	 * @param columns
	 */
	public static void getAssemblingUser(User user, Cursor cursor,
			String[] columns) {
		for (int i = 0; i < columns.length; i++) {
			// Unlike the Condition version, each failing column is skipped on its own and the rest
			// are still set.
			try {
				invokeMethod(columns[i],
						cursor.getString(cursor.getColumnIndex(columns[i])),
						user);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * invoke get domain object method, if value is null,return ""<br/>
	 * 
	 * @param key
	 * @param domain
	 * @return "" when value is null or invoke exception
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getData(String key, Object domain) {
		Object o = null;
		Class<?> c = domain.getClass();
		try {
			Method m = c.getMethod("get" + getFirstLetterCapitalized(key));
			m.setAccessible(true);
			o = m.invoke(domain);
		} catch (Exception e) {
		}
		// A missing getter, a failing call and a null result all come back as "", which
		// isNullOrEmpty relies on.
		return o == null ? (T) "" : (T) o;
	}

	/**
	 * capitalize the first letter of the property name
	 * 
	 * @param name
	 * @return
	 */
	public static String getFirstLetterCapitalized(String name) {
		// Example: "user_id" becomes "User_id", so the setter looked up is setUser_id; an empty
		// name throws on substring.
		return name.replaceFirst(name.substring(0, 1), name.substring(0, 1)
				.toUpperCase());
	}

	/**
	 * judge domain's property value is empty
	 * 
	 * @param key
	 * @param domain
	 * @return
	 */
	public static boolean isNullOrEmpty(String key, Object domain) {
		String obj = getData(key, domain);

		return obj == null ? true : obj instanceof String ? "".equals(""
				+ obj) : false;
	}

	/**
	 * invoke set domain object method
	 * 
	 * @param key
	 * @param value
	 * @param domain
	 * @throws Exception
	 */
	public static <T> void invokeMethod(String key, String value, T domain)
			throws Exception {

		Class<?> c = domain.getClass();
		// The setter must accept exactly String, and a null value throws on getClass.
		Method m = c.getMethod("set" + getFirstLetterCapitalized(key),
				value.getClass());
		m.setAccessible(true);
		m.invoke(domain, value);
	}

	/**
	 * save every json object in the json array to the condition table
	 * 
	 * @param jsonArray
	 * @throws JSONException
	 */
	public static void saveConditions(JSONArray jsonArray) throws JSONException {
		ConditionDao dao = ConditionDao.getInstance();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			// A row that is not an object throws JSONException and stops the loop, leaving earlier
			// rows already written.
			if (dao.exists(json)) {
				dao.update(json);
			} else {
				dao.insert(json);
			}
		}
	}

	/**
	 * JSONArray to List
	 * 
	 * @param jsonArray
	 * @throws JSONException
	 */
	public static List<JSONObject> listByJsonArray(JSONArray jsonArray)
			throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONObject json = null;
		for (int i = 0; i < jsonArray.length(); i++) {
			json = jsonArray.getJSONObject(i);
			list.add(json);
		}
		return list;
	}

	/**
	 * 初始化创建
	 * 
	 * @param columns
	 */
	public static void initTableData(StringBuffer sb, String[] columns) {
		for (int j = 0; j < columns.length; j++) {
			// No trailing comma is written; only the final column gets varchar(100), e.g.
			// {"a","b"} gives "a varchar(32),b varchar(100)".
			if (j == columns.length - 1) {
				sb.append(columns[j]).append(" varchar(100)");
			} else {
				sb.append(columns[j]).append(" varchar(32)").append(",");
			}
		}
	}

	/**
	 * 构造创建
	 * 
	 * @param columns
	 */
	public static void assemblingTableData(StringBuffer sb, String[] columns) {
		for (int j = 0; j < columns.length; j++) {
			if (j == columns.length - 1) {
				// Same as initTableData except the last column also stays varchar(32).
				sb.append(columns[j]).append(" varchar(32)");
			} else {
				sb.append(columns[j]).append(" varchar(32)").append(",");
			}
		}
	}

	/**
	 * 构造插入sql语句<br/>
	 * 插入创建字段描述<br/>
	 * eg:id,share,awardNum...
	 * 
	 * @param sb
	 * @param columns
	 */
	public static void InsertSqlAssemblingTableData(StringBuffer sb,
			String[] columns) {
		for (int i = 0; i < columns.length; i++) {
			if (i == columns.length - 1) {
				// Example: {"a","b"} appends "a,b".
				sb.append(columns[i]);
			} else {
				sb.append(columns[i]).append(",");
			}
		}
	}

	/**
	 * 解析json生成插入sql语句<br/>
	 * 插入创建字段内容值<br/>
	 * eg:'abcd4','xinlang','1'...
	 * 
	 * @param sb
	 * @param columns
	 */
	public static void InsertSqlAssemblingTableValue(StringBuffer sb,
			JSONObject json, String[] columns) {
		for (int i = 0; i < columns.length; i++) {
			try {
				// 单引号转义，防止sql注入
				if (i == columns.length - 1) {
					// The opening quote is appended before getString runs, so when the key is
					// missing the catch closes it as an empty value, keeping the count aligned:
					// columns {a,b} with json {"b":"x"} give "'','x'".
					sb.append("'").append(json.getString(columns[i]).replace("'", "''"))
							.append("'");
				} else {
					sb.append("'").append(json.getString(columns[i]).replace("'", "''")).append("'")
							.append(",");
				}
			} catch (Exception e) {
				if (i == columns.length - 1) {
					sb.append("'");
				} else {
					sb.append("',");
				}
			}
		}
	}

	/**
	 * 更换sql语句<br/>
	 * 创建字段描述和值段<br/>
	 * eg:share='1',awardNum='2'...
	 * 
	 * @param sb
	 * @param columns
	 * @throws JSONException
	 */
	public static void UpdateSqlAssemblingTableValue(StringBuffer sb,
			JSONObject json, String[] columns) throws JSONException {
		for (int i = 0; i < columns.length; i++) {
			// Absent keys are skipped, so a missing last column leaves a trailing comma, which the
			// step below removes.
			if (json.has(columns[i])) {
				// 单引号转义，防止sql注入
				if (i == columns.length - 1) {
					sb.append(columns[i]).append("=").append("'")
							.append(json.getString(columns[i]).replace("'", "''")).append("'");
				} else {
					sb.append(columns[i]).append("=").append("'")
							.append(json.getString(columns[i]).replace("'", "''")).append("'")
							.append(",");
				}
			}
		}
		String temp = sb.toString();
		// Example: columns {a,b,c} with json {a:1,b:2} give "a='1',b='2'," and then "a='1',b='2'";
		// the check reads the whole buffer, including anything the caller had put there earlier.
		if (temp.endsWith(",")) {
			sb.delete(0, sb.length());
			sb.append(temp.substring(0, temp.length() - 1));
		}
	}

	/**
	 * 初始化JSONObject参数值
	 * 
	 * @param json
	 * @param domain
	 * @param columns
	 */
	public static <T> void initInsertJSON(JSONObject json, Object domain,
			String[] columns) throws JSONException {
		Class<?> c = domain.getClass();
		for (int i = 0; i < columns.length; i++) {
			Method m;
			Object obj;
			try {
				m = c.getMethod("get" + getFirstLetterCapitalized(columns[i]));
				m.setAccessible(true);
				obj = m.invoke(domain);
			} catch (Exception e) {
				continue;
			}
			if (obj == null)
				continue;
			// accumulate turns an existing key into an array, so a json that already holds a
			// column gets both values; null or unreadable getters add nothing.
			json.accumulate(columns[i], obj);
		}
	}

}
