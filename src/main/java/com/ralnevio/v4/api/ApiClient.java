/*
 * Talks to one server through a single form-POST helper that returns the trimmed reply text, or
 * null on any failure. Each public call builds its parameters from a User, a Condition or the
 * device profile and maps null to its own fallback value. Calls that return a user pass it through
 * saveUser, which upserts the user table and copies the fields into a User object. The cached
 * "user" entry is shared with the rest of the app: registerDevice replaces it, and fetchUser falls
 * back to it.
 */
package com.ralnevio.v4.api;

import com.belmenia.db.DBUtils;
import com.belmenia.domain.Condition;
import com.belmenia.domain.User;
import com.ralnevio.v4.as.DeviceProfile;
import com.ralnevio.v4.dao.UserDao;
import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;
import com.ralnevio.v4.util.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器接口<br/>
 * 请求：POST 表单（UTF-8）到 baseUrl + 接口名；回复：JSON 对象，code 为整数
 * （1 成功，-1 失败或用户不存在，-2 手机号已被其他用户绑定，2 验证码正确），用户与条件的字段都是字符串。
 */
public class ApiClient {

	static final String baseUrl = "http://app.sample-service.example/AppInf/";

	/** bindPhone、submitUserInfo 网络失败时的结果 */
	public static String errorResult = "404";
	/** submitExchange 网络失败时的结果 */
	public static String busyMessage = "busy";
	/** postFeedback 成功时的结果 */
	public static String successFlag = "1";
	/** 应用在前台时服务不停止 */
	public static boolean foreground = false;

	/**
	 * 提交表单，返回回复内容；网络失败返回 null
	 * 
	 * @param params 参数名、参数值交替
	 */
	static String post(String action, String... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Reads name/value pairs two at a time; a trailing name without a value is dropped,
			// and a null value is sent empty: ("a","1","b",null) gives a=1&b=. Only values are
			// URL-encoded.
			for (int i = 0; i + 1 < params.length; i += 2) {
				if (body.length() > 0)
					body.append("&");
				body.append(params[i]).append("=").append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(baseUrl + action).openConnection();
			// Each of connect and read may take up to 15 seconds, so these calls must stay off the
			// main thread.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// A non-200 status yields null, the same as a network error, and the finally block
			// still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// Trimming removes surrounding whitespace before callers parse the text as JSON.
			return bytes.toString("UTF-8").trim();
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * 保存服务器返回的用户：写入用户表，并设置到 user
	 */
	static void saveUser(JSONObject userJson, User user) throws JSONException {
		UserDao userDao = UserDao.getInstance();
		// exists decides between update and insert, so a user already in the table is updated
		// rather than added again.
		if (userDao.exists(userJson)) {
			userDao.update(userJson);
		} else {
			userDao.insert(userJson);
		}
		// Copies the reply's fields into the caller's object, so the caller sees the server's
		// values after return.
		DBUtils.initDomainType(userJson, user);
	}

	/**
	 * 注册设备：服务器按设备号查找或创建用户，用户保存到数据库并缓存为 "user"
	 * 
	 * @return 是否注册成功
	 */
	public static boolean registerDevice() {
		// When the IMEI is empty, the Android id also serves as device_id.
		String deviceId = AppUtils.isEmpty(DeviceProfile.imei) ? DeviceProfile.androidId : DeviceProfile.imei;
		String result = post("deviceAct", "device_id", deviceId, "android_id", DeviceProfile.androidId,
				"imsi", DeviceProfile.imsi, "phone_num", DeviceProfile.phoneNumber, "os", DeviceProfile.osVersion,
				"baseband", DeviceProfile.basebandVersion, "sim_operator", DeviceProfile.simOperator,
				"net_operator", DeviceProfile.networkOperator, "kernel", DeviceProfile.kernelVersion,
				"build", DeviceProfile.buildId, "ua", DeviceProfile.userAgent, "mac", DeviceProfile.macAddress,
				"model", DeviceProfile.model, "referer", DeviceProfile.referer, "c_id", DeviceProfile.channelId,
				"version", AppUtils.versionSuffix, "time", AppUtils.getTimestamp());
		try {
			JSONObject json = DBUtils.parseJson(result);
			// A null json covers a failed request; any code other than 1 also counts as failure.
			if (json == null || json.getInt("code") != 1)
				return false;
			// A new object replaces whatever user was cached before.
			User user = new User();
			saveUser(json.getJSONObject("user"), user);
			AppCache.putCached("user", user);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 获取兑换条件（启动时与刷新时）
	 */
	public static String fetchConditions() {
		return post("conditions", "version", AppUtils.versionSuffix);
	}

	/**
	 * 提交兑换，成功时回复含新积分 points
	 */
	public static String submitExchange(Condition condition) {
		String result = post("exchange", "user_id", condition.getUser_id(), "exc_id", condition.getExc_id(),
				"exc_account", condition.getExc_account(), "points", condition.getPoints(), "time", condition.getTime(),
				"version", condition.getVersion(), "sign", condition.getSign());
		// A network failure becomes busyMessage, so callers can tell it apart from any server
		// reply.
		return result == null ? busyMessage : result;
	}

	/**
	 * 获取记录：walls 任务、exchange 兑换、share 邀请
	 */
	public static String getRecordsJson(User user) {
		return post("records", "user_id", user.getUser_id(), "time", user.getTime(), "version", user.getVersion(),
				"sign", user.getSign());
	}

	/**
	 * 提交意见反馈
	 * 
	 * @return 回复的 code，失败为 "-1"
	 */
	public static String postFeedback(User user) {
		try {
			// A missing or unparsable reply throws inside the try and ends as "-1".
			JSONObject json = DBUtils.parseJson(post("feedback", "user_id", user.getUser_id(), "info", user.getInfo(),
					"version", user.getVersion(), "time", user.getTime(), "sign", user.getSign()));
			return json.getString("code");
		} catch (Exception e) {
			return "-1";
		}
	}

	/**
	 * 绑定手机的第 1 步（发送验证码，code 为空）或第 2 步（校验验证码）
	 */
	public static String requestVerify(User user, String code) {
		String result = post("bindPhone", "user_id", user.getUser_id(), "phone", user.getPhone(), "step", user.getStep(),
				"code", code, "time", user.getTime(), "version", user.getVersion(), "sign", user.getSign());
		// On network failure a reply is synthesised with code -1, so callers can parse both
		// outcomes the same way.
		return result == null ? "{\"code\":-1,\"msg\":\"网络连接失败\"}" : result;
	}

	/**
	 * 绑定手机（验证码校验通过后提交）
	 */
	public static String bindPhone(User user) {
		// Sends neither step nor version, and a network failure returns errorResult ("404").
		String result = post("bindPhone", "user_id", user.getUser_id(), "phone", user.getPhone(), "pwd", user.getPwd(),
				"time", user.getTime(), "sign", user.getSign());
		return result == null ? errorResult : result;
	}

	/**
	 * 提交用户信息（phone 为空表示不修改）
	 */
	public static String submitUserInfo(User user) {
		String result = post("userInfo", "user_id", user.getUser_id(), "nickname", user.getNickname(), "phone",
				user.getPhone(), "qq", user.getQq(), "alipay", user.getAlipay(), "tenpay", user.getTenpay(), "pwd",
				user.getPwd(), "time", user.getTime(), "version", user.getVersion(), "sign", user.getSign());
		return result == null ? errorResult : result;
	}

	/**
	 * 获取分享链接：links、links_info、bus_info
	 */
	public static String getShareList(User user) {
		return post("shareInfo", "user_id", user.getUser_id(), "type", user.getType(), "version", user.getVersion());
	}

	/**
	 * 从服务器刷新用户（积分等）到数据库和 user
	 * 
	 * @param user 为 null 时用缓存的用户
	 */
	public static void fetchUser(User user) throws JSONException {
		// With no argument and no cached user, the method returns without sending anything.
		if (user == null)
			user = (User) AppCache.getCached("user");
		if (user == null)
			return;
		// One timestamp is reused both as the time parameter and inside the sign, so the two
		// always agree.
		String time = AppUtils.getTimestamp();
		JSONObject json = DBUtils.parseJson(post("getUser", "user_id", user.getUser_id(), "time", time, "version",
				AppUtils.versionSuffix, "sign", Md5Util.md5("SIGN_SALT" + user.getUser_id() + time)));
		// Only code 1 writes anything; otherwise the database and the user object stay as they
		// were.
		if (json != null && json.getInt("code") == 1)
			saveUser(json.getJSONObject("user"), user);
	}

	/**
	 * 检查最新版本：AppUtils.latestVersion 最新版本号（如 "_1_1"），updateInfo 更新说明，updateUrl 下载地址，
	 * forceUpdate 大于 1 为强制更新
	 */
	public static void checkLatestVersion() throws JSONException {
		// Uses the shared request instance, so its type and version must be set before this call.
		User user = User.getInstance();
		JSONObject json = DBUtils.parseJson(post("version", "type", user.getType(), "version", user.getVersion()));
		if (json == null)
			return;
		// version is required: if it is missing, getString throws and the JSONException
		// propagates. The other three are optional and fall back to "" or 0, so forceUpdate is 0
		// when the server omits force.
		AppUtils.latestVersion = json.getString("version");
		AppUtils.updateInfo = json.optString("info");
		AppUtils.updateUrl = json.optString("url");
		AppUtils.forceUpdate = json.optInt("force");
	}
}
