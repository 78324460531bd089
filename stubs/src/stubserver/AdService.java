/*
 * Stand-in for the ad services the two ad SDKs call (request.adserver.example, score.adserver.example,
 * call.adserver.example and the file host ads.example). A plain replacement with in-memory state:
 * ads from stubs/data/ads.json, a score balance per ad unit and account, the CPA reports it was
 * sent, generated images, and placeholder APK and plugin files. A balance rises only by an install
 * report (cpapost) of a key that a wall page served: the row's score goes to that wall request's
 * ad unit and account, once per key and account.
 *
 * Replies are JSON (application/json; charset=UTF-8) unless a file is asked for.
 *   request.  /rad  adpid, page=N, gameid  -> {"code":200,"unit","msg","hasnext":0|1,"data":[the "wall" items of page N]}
 *             /rad  adpid (no page)        -> {"code":200,"data":{the "ad" item with this adpid, else the first}}
 *   score.    /score/searchscore  adpid, gameid           -> {"code":200,"score":balance,"msg":""}
 *             /score/reducescore  adpid, gameid, score, ts, sign = md5(ts + adpid + secret)
 *                                 -> {"code":200,"score":new balance} | {"code":4xx,"msg":...} (short balance, bad sign)
 *   call.     /cpapost  cpapostkey  -> {"code":200} (the key is recorded: cpaKeys(); a key served by a wall
 *                                    page credits its row's score to that page's adpid and gameid, once)
 *   ads.      /img/<name>.png?w=&h=  a generated PNG of that size
 *             /apk/<name>.apk        placeholder bytes
 *             /newsdk/offers  userid -> {"code":200,"userid":...,"data":[every "wall" item]} (for the plugin stand-in)
 *             /newsdk/<name>.zip     a small zip: the AdSdk2 plugin file
 *             anything else (impression, click and monitor URLs) -> 200 "ok"
 * Every request is counted (hits()).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;

public final class AdService {

	static final String ADS_FILE = "stubs/data/ads.json";
	/** the secret AdProtocol signs reducescore with */
	static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

	private static final Map<String, Integer> balances = new HashMap<>();
	private static final List<String> cpaKeys = new ArrayList<>();
	/** cpapostkey -> the account (adpid/gameid) of the wall page request that last served it */
	private static final Map<String, String> served = new HashMap<>();
	/** key@account of every install report that credited a score */
	private static final Set<String> credited = new HashSet<>();
	private static final List<String> requests = new ArrayList<>();
	/** the flat objects of the data file: raw text, and fields (strings and numbers as text) */
	private static List<String> itemText;
	private static List<Map<String, String>> items;

	// ---- for tests and examples ----

	public static synchronized int score(String adpid, String gameid) {
		return balances.getOrDefault(account(adpid, gameid), 0);
	}

	/** The key of a balance: an account (gameid, "" for none) on an ad unit. */
	private static String account(String adpid, String gameid) {
		return adpid + "/" + gameid;
	}

	/** The cpapostkey of every CPA report received, in order. */
	public static synchronized List<String> cpaKeys() {
		return new ArrayList<>(cpaKeys);
	}

	/** How many requests so far had this text in host + path (e.g. "/cpapost", "ads.example/newsdk/"). */
	public static synchronized int hits(String part) {
		int n = 0;
		for (String r : requests)
			if (r.contains(part))
				n++;
		return n;
	}

	// ---- requests ----

	static void handle(HttpExchange ex) throws IOException {
		String host = ex.getRequestURI().getHost();
		if (host == null)
			host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = StubServer.params(ex.getRequestURI().getRawQuery());
		synchronized (AdService.class) {
			requests.add(host + path);
		}
		if (host.startsWith("request.") && path.equals("/rad")) {
			json(ex, p.containsKey("page") ? wallPage(p) : singleAd(p));
		} else if (host.startsWith("score.") && path.equals("/score/searchscore")) {
			json(ex, searchScore(p));
		} else if (host.startsWith("score.") && path.equals("/score/reducescore")) {
			json(ex, reduceScore(p));
		} else if (host.startsWith("call.") && path.equals("/cpapost")) {
			cpaPost(p.getOrDefault("cpapostkey", ""));
			json(ex, "{\"code\":200}");
		} else if (host.equals("ads.example") && path.startsWith("/img/") && path.endsWith(".png")) {
			StubServer.send(ex, "image/png", png(StubServer.toInt(p.get("w"), 72), StubServer.toInt(p.get("h"), 72), path.hashCode()));
		} else if (host.equals("ads.example") && path.startsWith("/apk/") && path.endsWith(".apk")) {
			StubServer.send(ex, "application/vnd.android.package-archive",
					("placeholder APK " + path + "\n").getBytes(StandardCharsets.UTF_8));
		} else if (host.equals("ads.example") && path.equals("/newsdk/offers")) {
			json(ex, offers(p));
		} else if (host.equals("ads.example") && path.startsWith("/newsdk/") && path.endsWith(".zip")) {
			StubServer.send(ex, "application/zip", pluginZip());
		} else if (host.endsWith("adserver.example") || host.equals("ads.example")) {
			StubServer.send(ex, "text/plain; charset=UTF-8", "ok".getBytes(StandardCharsets.UTF_8));
		} else {
			ex.sendResponseHeaders(404, -1);
		}
	}

	private static synchronized String wallPage(Map<String, String> p) {
		if (p.getOrDefault("adpid", "").isEmpty())
			return StubServer.fail(400, "adpid missing");
		int page = StubServer.toInt(p.get("page"), 1);
		StringBuilder data = new StringBuilder();
		boolean hasNext = false;
		String unit = "", msg = "";
		for (int i = 0; i < items().size(); i++) {
			Map<String, String> item = items.get(i);
			if ("wallinfo".equals(item.get("type"))) {
				unit = item.getOrDefault("unit", "");
				msg = item.getOrDefault("msg", "");
			} else if ("wall".equals(item.get("type"))) {
				int itemPage = StubServer.toInt(item.get("page"), 1);
				if (itemPage == page) {
					data.append(data.length() == 0 ? "" : ",").append(itemText.get(i));
					served.put(item.get("cpapostkey"), account(p.get("adpid"), p.getOrDefault("gameid", "")));
				} else if (itemPage > page)
					hasNext = true;
			}
		}
		return "{\"code\":200,\"unit\":" + StubServer.quote(unit) + ",\"msg\":" + StubServer.quote(msg) + ",\"hasnext\":" + (hasNext ? 1 : 0)
				+ ",\"data\":[" + data + "]}";
	}

	private static synchronized String singleAd(Map<String, String> p) {
		String first = null;
		for (int i = 0; i < items().size(); i++) {
			if (!"ad".equals(items.get(i).get("type")))
				continue;
			if (items.get(i).getOrDefault("adpid", "").equals(p.get("adpid")))
				return "{\"code\":200,\"data\":" + itemText.get(i) + "}";
			if (first == null)
				first = itemText.get(i);
		}
		return first == null ? StubServer.fail(404, "no ad") : "{\"code\":200,\"data\":" + first + "}";
	}

	private static synchronized String offers(Map<String, String> p) {
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < items().size(); i++)
			if ("wall".equals(items.get(i).get("type")))
				data.append(data.length() == 0 ? "" : ",").append(itemText.get(i));
		return "{\"code\":200,\"userid\":" + StubServer.quote(p.getOrDefault("userid", "")) + ",\"data\":[" + data + "]}";
	}

	private static synchronized String searchScore(Map<String, String> p) {
		if (p.getOrDefault("adpid", "").isEmpty())
			return StubServer.fail(400, "adpid missing");
		return "{\"code\":200,\"score\":" + score(p.get("adpid"), p.getOrDefault("gameid", "")) + ",\"msg\":\"\"}";
	}

	private static synchronized String reduceScore(Map<String, String> p) {
		String adpid = p.getOrDefault("adpid", "");
		if (adpid.isEmpty())
			return StubServer.fail(400, "adpid missing");
		if (!md5(p.getOrDefault("ts", "") + adpid + SIGN_SECRET).equals(p.get("sign")))
			return StubServer.fail(403, "签名错误");
		int amount = StubServer.toInt(p.get("score"), 0);
		if (amount <= 0)
			return StubServer.fail(400, "扣除数量无效");
		String gameid = p.getOrDefault("gameid", "");
		int balance = score(adpid, gameid);
		if (balance < amount)
			return StubServer.fail(402, "积分不足");
		balances.put(account(adpid, gameid), balance - amount);
		return "{\"code\":200,\"score\":" + (balance - amount) + "}";
	}

	/** Records an install report; a key a wall page served credits its row's score to that page's account, once. */
	private static synchronized void cpaPost(String key) {
		cpaKeys.add(key);
		String account = served.get(key);
		if (account == null || !credited.add(key + "@" + account))
			return;
		for (Map<String, String> item : items())
			if ("wall".equals(item.get("type")) && key.equals(item.get("cpapostkey")))
				balances.merge(account, StubServer.toInt(item.get("score"), 0), Integer::sum);
	}

	// ---- data file ----

	private static List<Map<String, String>> items() {
		if (items == null) {
			List<String> texts = new ArrayList<>();
			List<Map<String, String>> list = new ArrayList<>();
			try {
				String text = new String(Files.readAllBytes(Paths.get(ADS_FILE)), StandardCharsets.UTF_8);
				Matcher object = Pattern.compile("\\{[^{}]*\\}").matcher(text);
				while (object.find()) {
					Map<String, String> item = new LinkedHashMap<>();
					Matcher pair = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+))")
							.matcher(object.group());
					while (pair.find())
						item.put(pair.group(1), pair.group(2) != null ? pair.group(2).replaceAll("\\\\(.)", "$1") : pair.group(3));
					texts.add(object.group().replaceAll("\\s*\\n\\s*", " "));
					list.add(item);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			itemText = texts;
			items = list;
		}
		return items;
	}

	// ---- files ----

	/** A PNG of one colour, picked from the seed, with a darker one-pixel border. */
	static byte[] png(int width, int height, int seed) throws IOException {
		width = Math.max(1, Math.min(width, 1024));
		height = Math.max(1, Math.min(height, 1024));
		int r = 64 + (seed & 0x7f), g = 64 + ((seed >> 8) & 0x7f), b = 64 + ((seed >> 16) & 0x7f);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < height; y++) {
			raw.write(0);
			for (int x = 0; x < width; x++) {
				boolean edge = x == 0 || y == 0 || x == width - 1 || y == height - 1;
				raw.write(edge ? r / 2 : r);
				raw.write(edge ? g / 2 : g);
				raw.write(edge ? b / 2 : b);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished())
			idat.write(buffer, 0, deflater.deflate(buffer));
		deflater.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		writeInt(ihdr, width);
		writeInt(ihdr, height);
		ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		out.write(name);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	/** The plugin file: any small zip does, as the plugin class itself is on the class path. */
	static byte[] pluginZip() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write("Placeholder for the AdSdk2 offer wall plugin.\n".getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	// ---- helpers ----

	private static void json(HttpExchange ex, String reply) throws IOException {
		StubServer.sendJson(ex, reply);
	}


	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
