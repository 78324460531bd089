/*
 * Stand-in for the AdSdk2 offer-wall plugin: the class that com.ralnevio.v4.sdk.AdSdk2 downloads
 * from the ad service (as a zip) and loads by the name ApiMethodNames.getPluginClassName() builds.
 * com.ralnevio.v4.plugin.PluginManager calls its public methods by name. A plain replacement:
 * showAppOffers opens the host activity named through AdSdk2.startSession, which then forwards its
 * lifecycle here and shows the ad service's offers with the user id given by setUserParam. It keeps
 * no balance and pays no points: the point calls report false, the ad-source calls an error.
 */
package net.miidi.wall.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.v4.sdk.DataCallback;
import com.ralnevio.v4.sdk.ErrorCallback;
import com.ralnevio.v4.sdk.KeyCallback;
import com.ralnevio.v4.sdk.ListCallback;
import com.ralnevio.v4.sdk.RequestCallback;
import com.ralnevio.v4.sdk.ResultCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlugInWall {
	static final String OFFERS_URL = "http://ads.example/newsdk/offers?userid=";

	private Context context;
	private String activityName = "";
	private String userId = "";
	/** the host activity while it is open */
	private Activity activity;

	// ---- set-up (the version, project group, app id and secret change nothing in the stand-in)

	public void setVersion(String version) {
	}

	public void setProjectGroup(Integer projectGroup) {
	}

	public void init(Context context, String appId, String secret, Boolean debug) {
		this.context = context;
	}

	public void setActivityName(Context context, String activityName) {
		this.activityName = activityName;
	}

	public void setUserParam(String userId) {
		this.userId = userId == null ? "" : userId;
	}

	/** No points are earned here, so the listener is never called. */
	public void setEarnPointsListener(ListCallback listener) {
	}

	public void feedback() {
	}

	// ---- the wall

	public Boolean showAppOffers(RequestCallback callback) {
		if (context == null || activityName.length() == 0)
			return Boolean.FALSE;
		Intent intent = new Intent();
		intent.setClassName(context, activityName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return Boolean.TRUE;
	}

	public Boolean getPoints(DataCallback callback) {
		return Boolean.FALSE;
	}

	public Boolean spendPoints(Integer points, KeyCallback callback) {
		return Boolean.FALSE;
	}

	public Boolean awardPoints(Integer points, ResultCallback callback) {
		return Boolean.FALSE;
	}

	public Boolean requestAdSource(ErrorCallback callback) {
		if (callback != null)
			callback.onError("no ad source in the stand-in plugin");
		return Boolean.FALSE;
	}

	public Boolean requestAdSourceList(ErrorCallback callback) {
		return requestAdSource(callback);
	}

	public Boolean requestAdEffect(String event) {
		return Boolean.FALSE;
	}

	public Boolean requestAppSignInEffect(String event) {
		return Boolean.FALSE;
	}

	// ---- the host activity

	public void activity_onCreate(Activity activity, Bundle savedInstanceState) {
		this.activity = activity;
		if (savedInstanceState != null)
			userId = savedInstanceState.getString("userId", userId);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(activity);
		title.setText("积分墙");
		title.setTextSize(20);
		root.addView(title);
		TextView user = new TextView(activity);
		user.setText("用户 ID：" + userId);
		root.addView(user);
		final TextView status = new TextView(activity);
		status.setText("正在加载...");
		root.addView(status);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		root.addView(list);
		activity.setContentView(root);
		loadOffers(activity, status, adapter);
	}

	public void activity_onDestroy() {
		activity = null;
	}

	/** Back closes the wall. */
	public Boolean activity_onKeyDown(Integer keyCode, KeyEvent event) {
		if (keyCode.intValue() == KeyEvent.KEYCODE_BACK && activity != null) {
			activity.finish();
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public void activity_onSaveInstanceState(Bundle outState) {
		outState.putString("userId", userId);
	}

	public void activity_onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null)
			userId = savedInstanceState.getString("userId", userId);
	}

	/** Fetches the offers off the main thread and lists "title  +score" for each. */
	private void loadOffers(final Activity host, final TextView status, final ArrayAdapter<String> adapter) {
		final String url = OFFERS_URL + URLEncoder.encode(userId, StandardCharsets.UTF_8);
		new Thread() {
			@Override
			public void run() {
				String[] offers = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try (InputStream in = conn.getInputStream()) {
						JSONArray data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
								.getJSONArray("data");
						offers = new String[data.length()];
						for (int i = 0; i < data.length(); i++)
							offers[i] = data.getJSONObject(i).optString("title") + "  +"
									+ data.getJSONObject(i).optInt("score");
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String[] result = offers;
				host.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							status.setText("加载失败");
							return;
						}
						for (String offer : result)
							adapter.add(offer);
						status.setText("共 " + result.length + " 个任务");
					}
				});
			}
		}.start();
	}
}
