/*
 * Stand-in for the app's own backend at http://app.sample-service.example/AppInf/ (the server
 * com.ralnevio.v4.api.ApiClient talks to). A small working replacement with in-memory state:
 * users found or created by device, points, the exchange catalogue from stubs/data/conditions.json,
 * exchanges that check and deduct points, records per user, verify codes, phone binding, user info,
 * feedback, share link, latest version, and the report an offer wall or invitation sends when a
 * task is done.
 *
 * Requests: POST form (or query string), UTF-8; the path's last part names the action.
 * Replies: a JSON object; "code" is an integer (1 ok, -1 failure or no such user, -2 phone bound to
 * another user, 2 verify code right); user and catalogue fields are strings.
 *   deviceAct  device_id, ...                      -> {"code":1,"user":{...}} (found or created by device_id)
 *   conditions                                     -> {"code":1,"conditions":[...the data file...]}
 *   exchange   user_id, exc_id, exc_account        -> {"code":1,"points":"<balance>"} | -1 with msg
 *   records    user_id                             -> {"code":1,"walls":[...],"exchange":[...],"share":[...]}
 *   feedback   user_id, info                       -> {"code":1} | {"code":-1}
 *   bindPhone  user_id, phone, step=1              -> {"code":1,"msg":"验证码已发送：<code>"} (no SMS: the code is in msg)
 *              user_id, phone, step=2, code        -> {"code":2,...} | {"code":-1,...}
 *              user_id, phone, pwd (no step)       -> {"code":1} | -1 | -2 | -3 (phone not verified)
 *   userInfo   user_id, nickname, phone, qq, alipay, tenpay, pwd -> {"code":1} | -1 | -2
 *   shareInfo  user_id                             -> {"code":1,"links":...,"links_info":...,"bus_info":...}
 *   getUser    user_id                             -> {"code":1,"user":{...}} | {"code":-1}
 *   version                                        -> {"code":1,"version":...,"info":...,"url":...,"force":n}
 *              from the system properties stub.app.version (default "_1_0"), stub.app.info,
 *              stub.app.url and stub.app.force (default 0; 2 = forced), read on each request.
 *   report     user_id, points, task=<name> | invitee=<id> -> {"code":1,"points":"<balance>"} | -1
 *              (an offer wall or an invitation reporting a finished task: credits the points and
 *              adds the walls or share record)
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;

final class AppBackend {

	static final String CONDITIONS_FILE = "stubs/data/conditions.json";
	static final String[] USER_FIELDS = { "user_id", "device_id", "phone", "pwd", "nickname", "alipay", "tenpay", "qq",
			"idfa", "points" };

	private static final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	private static final Map<String, String> devices = new HashMap<>();
	private static final Map<String, Map<String, List<Map<String, String>>>> records = new HashMap<>();
	private static final Map<String, String> codes = new HashMap<>();
	private static final Set<String> verified = new HashSet<>();
	private static final Map<String, List<String>> feedback = new HashMap<>();
	private static final Random random = new Random();
	private static List<Map<String, String>> catalogue;
	private static int nextId = 10001;

	static void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex);
		String path = ex.getRequestURI().getPath();
		String action = path.substring(path.lastIndexOf('/') + 1);
		String reply;
		synchronized (AppBackend.class) {
			switch (action) {
			case "deviceAct": reply = deviceAct(p); break;
			case "conditions": reply = "{\"code\":1,\"conditions\":" + json(catalogue()) + "}"; break;
			case "exchange": reply = exchange(p); break;
			case "records": reply = records(p); break;
			case "feedback": reply = feedback(p); break;
			case "bindPhone": reply = bindPhone(p); break;
			case "userInfo": reply = userInfo(p); break;
			case "shareInfo": reply = shareInfo(p); break;
			case "getUser": reply = getUser(p); break;
			case "version": reply = version(); break;
			case "report": reply = report(p); break;
			default: reply = null;
			}
		}
		if (reply == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		StubServer.sendJson(ex, reply);
	}

	// ---- actions ----

	private static String deviceAct(Map<String, String> p) {
		String device = p.getOrDefault("device_id", "");
		String id = device.isEmpty() ? null : devices.get(device);
		if (id == null) {
			id = String.valueOf(nextId++);
			Map<String, String> user = new LinkedHashMap<>();
			for (String f : USER_FIELDS)
				user.put(f, "");
			user.put("user_id", id);
			user.put("device_id", device);
			user.put("points", "0");
			users.put(id, user);
			if (!device.isEmpty())
				devices.put(device, id);
		}
		return "{\"code\":1,\"user\":" + json(users.get(id)) + "}";
	}

	private static String exchange(Map<String, String> p) {
		Map<String, String> user = users.get(p.get("user_id"));
		if (user == null)
			return StubServer.fail(-1, "用户不存在");
		Map<String, String> item = null;
		for (Map<String, String> c : catalogue())
			if (c.get("exc_id").equals(p.get("exc_id")))
				item = c;
		if (item == null)
			return StubServer.fail(-1, "兑换项不存在");
		String account = p.getOrDefault("exc_account", "").trim();
		if (account.isEmpty())
			return StubServer.fail(-1, "账号不能为空");
		int cost = StubServer.toInt(item.get("points"), 0);
		int balance = StubServer.toInt(user.get("points"), 0);
		if (balance < cost)
			return StubServer.fail(-1, "积分不足");
		user.put("points", String.valueOf(balance - cost));
		Map<String, String> r = new LinkedHashMap<>();
		r.put("exc_id", item.get("exc_id"));
		r.put("exc_info", item.get("exc_info"));
		r.put("exc_account", account);
		r.put("exc_points", item.get("points"));
		r.put("s_time", now());
		r.put("state_desc", "审核中");
		records(user.get("user_id")).get("exchange").add(r);
		return "{\"code\":1,\"points\":" + json(user.get("points")) + "}";
	}

	private static String records(Map<String, String> p) {
		if (!users.containsKey(p.get("user_id")))
			return "{\"code\":-1}";
		Map<String, List<Map<String, String>>> r = records(p.get("user_id"));
		return "{\"code\":1,\"walls\":" + json(r.get("walls")) + ",\"exchange\":" + json(r.get("exchange"))
				+ ",\"share\":" + json(r.get("share")) + "}";
	}

	private static String feedback(Map<String, String> p) {
		String info = p.getOrDefault("info", "").trim();
		if (!users.containsKey(p.get("user_id")) || info.isEmpty())
			return "{\"code\":-1}";
		feedback.computeIfAbsent(p.get("user_id"), k -> new ArrayList<>()).add(info);
		return "{\"code\":1}";
	}

	private static String bindPhone(Map<String, String> p) {
		Map<String, String> user = users.get(p.get("user_id"));
		String phone = p.getOrDefault("phone", "");
		String step = p.getOrDefault("step", "");
		if (user == null)
			return StubServer.fail(-1, "用户不存在");
		String key = user.get("user_id") + ":" + phone;
		if (step.equals("1")) {
			if (!phone.matches("1\\d{10}"))
				return StubServer.fail(-1, "手机号码格式不对");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(key, code);
			return "{\"code\":1,\"msg\":" + json("验证码已发送：" + code) + "}";
		}
		if (step.equals("2")) {
			String code = codes.get(key);
			if (code == null || !code.equals(p.get("code")))
				return StubServer.fail(-1, "验证码错误");
			codes.remove(key);
			verified.add(key);
			return "{\"code\":2,\"msg\":\"验证成功\"}";
		}
		if (boundToOther(phone, user))
			return "{\"code\":-2}";
		if (!verified.remove(key))
			return StubServer.fail(-3, "手机号未验证");
		user.put("phone", phone);
		user.put("pwd", p.getOrDefault("pwd", ""));
		return "{\"code\":1}";
	}

	private static String userInfo(Map<String, String> p) {
		Map<String, String> user = users.get(p.get("user_id"));
		if (user == null)
			return "{\"code\":-1}";
		String phone = p.getOrDefault("phone", "");
		if (!phone.isEmpty() && boundToOther(phone, user))
			return "{\"code\":-2}";
		for (String f : new String[] { "nickname", "qq", "alipay", "tenpay", "pwd" })
			if (p.containsKey(f))
				user.put(f, p.get(f));
		if (!phone.isEmpty())
			user.put("phone", phone);
		return "{\"code\":1}";
	}

	private static String shareInfo(Map<String, String> p) {
		String id = p.get("user_id");
		if (!users.containsKey(id))
			return "{\"code\":-1}";
		return "{\"code\":1,\"links\":" + json("http://app.sample-service.example/AppInf/invite?uid=" + id)
				+ ",\"links_info\":" + json("下载应用做任务赚积分，邀请人ID：" + id) + ",\"bus_info\":"
				+ json("邀请好友") + "}";
	}

	private static String getUser(Map<String, String> p) {
		Map<String, String> user = users.get(p.get("user_id"));
		return user == null ? "{\"code\":-1}" : "{\"code\":1,\"user\":" + json(user) + "}";
	}

	private static String version() {
		return "{\"code\":1,\"version\":" + json(System.getProperty("stub.app.version", "_1_0")) + ",\"info\":"
				+ json(System.getProperty("stub.app.info", "发现新版本，请下载更新")) + ",\"url\":"
				+ json(System.getProperty("stub.app.url", "http://app.sample-service.example/AppInf/latest.apk"))
				+ ",\"force\":" + StubServer.toInt(System.getProperty("stub.app.force", "0"), 0) + "}";
	}

	private static String report(Map<String, String> p) {
		Map<String, String> user = users.get(p.get("user_id"));
		int points = StubServer.toInt(p.get("points"), 0);
		String task = p.getOrDefault("task", "");
		String invitee = p.getOrDefault("invitee", "");
		if (user == null || points <= 0 || (task.isEmpty() && invitee.isEmpty()))
			return StubServer.fail(-1, "参数错误");
		user.put("points", String.valueOf(StubServer.toInt(user.get("points"), 0) + points));
		Map<String, String> r = new LinkedHashMap<>();
		if (!task.isEmpty())
			r.put("t_name", task);
		else
			r.put("invitees", invitee);
		r.put("f_time", now());
		r.put("get_points", String.valueOf(points));
		records(user.get("user_id")).get(task.isEmpty() ? "share" : "walls").add(r);
		return "{\"code\":1,\"points\":" + json(user.get("points")) + "}";
	}

	// ---- helpers ----

	private static boolean boundToOther(String phone, Map<String, String> user) {
		if (phone.isEmpty())
			return false;
		for (Map<String, String> u : users.values())
			if (u != user && phone.equals(u.get("phone")))
				return true;
		return false;
	}

	private static Map<String, List<Map<String, String>>> records(String userId) {
		return records.computeIfAbsent(userId, k -> {
			Map<String, List<Map<String, String>>> r = new LinkedHashMap<>();
			r.put("walls", new ArrayList<>());
			r.put("exchange", new ArrayList<>());
			r.put("share", new ArrayList<>());
			return r;
		});
	}

	/** The catalogue: the data file's array of flat objects with string values. */
	private static List<Map<String, String>> catalogue() {
		if (catalogue == null) {
			List<Map<String, String>> list = new ArrayList<>();
			try {
				String text = new String(Files.readAllBytes(Paths.get(CONDITIONS_FILE)), StandardCharsets.UTF_8);
				Matcher object = Pattern.compile("\\{[^{}]*\\}").matcher(text);
				while (object.find()) {
					Map<String, String> item = new LinkedHashMap<>();
					Matcher pair = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(object.group());
					while (pair.find())
						item.put(pair.group(1), pair.group(2).replaceAll("\\\\(.)", "$1"));
					list.add(item);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			catalogue = list;
		}
		return catalogue;
	}

	/** The parameters of the query string and of the form body. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		return StubServer.params(query + "&" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}


	/** JSON text of a String, a Map of them or a List of such Maps. */
	private static String json(Object o) {
		if (o instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(":").append(json(e.getValue()));
			return sb.append("}").toString();
		}
		if (o instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object e : (List<?>) o)
				sb.append(sb.length() > 1 ? "," : "").append(json(e));
			return sb.append("]").toString();
		}
		return StubServer.quote(String.valueOf(o));
	}
}
