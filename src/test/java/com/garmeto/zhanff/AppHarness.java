package com.garmeto.zhanff;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeto.zhanff.wxapi.WXEntryActivity;

/** Does the host's part for the start and the tests: the activity, the started services, the main looper. */
public final class AppHarness {

	private AppHarness() {
	}

	/** Starts the stub server in this JVM unless it already runs (the README's test command needs nothing else). */
	public static void startStubServer() throws java.io.IOException {
		stubserver.StubServer.start(Integer.getInteger("stub.port", stubserver.StubServer.DEFAULT_PORT));
	}

	/** The classes that keep one instance per process. */
	private static final String[] SINGLETONS = { "com.ad.android.sdk.api.AdSdk", "com.garmeto.zhanff.LMFragment",
			"com.ralnevio.v4.util.ImageLoader", "com.ralnevio.v4.request.HttpTransport", "com.ralnevio.v4.request.AdClient",
			"com.ralnevio.v4.dao.ConditionDao", "com.ralnevio.v4.dao.UserDao", "com.ralnevio.v4.task.ActionQueue",
			"com.ralnevio.v4.plugin.AppContextHolder", "com.ralnevio.v4.plugin.UpdateManager",
			"com.ralnevio.v4.plugin.PluginManager", "com.ralnevio.v4.db.DownloadDao", "com.ralnevio.v4.download.Downloader",
			"com.ralnevio.v4.ads.BannerAdManager", "com.belmenia.model.LoadingDialog", "com.belmenia.zhuanff.HomeFragment",
			"com.belmenia.zhuanff.ShareFragment", "com.belmenia.zhuanff.TaskListFragment", "com.belmenia.domain.User",
			"net.youmi.android.DynamicSdkManager", "cn.guomob.android.intwal.OpenIntegralWall", "cn.dm.android.DMOfferWall",
			"com.garmeto.zhanff.AppConnect" };

	/**
	 * Robolectric gives each test a new application but keeps the classes' statics: before the
	 * application starts (TestEarnApplication), put back the state a new process has, and make
	 * sure the stub server runs.
	 */
	public static void freshProcess(Application app) throws Exception {
		startStubServer();
		com.belmenia.zhuanff.EarnApplication.getCache().clear();
		setStatic("com.belmenia.db.AppDatabaseHelper", "appContext", app);
		com.belmenia.db.DBUtils.instance = null;
		for (String type : SINGLETONS)
			setStatic(type, "instance", null);
		setStatic("com.belmenia.zhuanff.BaseFragment", "common_view", null);
		setStatic("com.belmenia.zhuanff.ListenNetStateService", "worker", null);
		setStatic("com.garmeto.zhanff.wxapi.WXEntryActivity", "mainview", null);
		setStatic("com.garmeto.zhanff.wxapi.WXEntryActivity", "update", true);
		setStatic("com.ralnevio.v4.ad.InterstitialAdView", "pendingAd", null);
		setStatic("com.ralnevio.v4.ad.InterstitialAdView", "adLoaded", false);
		WXEntryActivity.index = 0;
		com.ralnevio.v4.util.AppUtils.latestVersion = "";
		com.ralnevio.v4.util.AppUtils.updateUrl = "";
		com.ralnevio.v4.util.AppUtils.updateInfo = "";
		com.ralnevio.v4.util.AppUtils.forceUpdate = 0;
		com.ralnevio.v4.util.AppUtils.userSyncIdle = true;
		com.ralnevio.v4.util.AppUtils.youmiSdkLoaded = false;
		com.ralnevio.v4.ad.AdConfig.adWallAdu = null;
		com.ralnevio.v4.ad.AdConfig.adu = null;
		com.ralnevio.v4.ad.AdConfig.insertAdu = null;
		com.ralnevio.v4.ad.AdConfig.gameId = null;
	}

	/** Opens the launcher activity and waits for the device registration the app starts. */
	public static WXEntryActivity launchRegistered() {
		WXEntryActivity activity = launch();
		await(() -> com.ralnevio.v4.util.AppCache.getCached("user"), 10000);
		return activity;
	}

	/** A GET to the stub backend (through the proxy), e.g. to credit points: returns the reply body. */
	public static String backend(String query) throws Exception {
		try (java.io.InputStream in = new java.net.URL("http://app.sample-service.example/AppInf/" + query).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	public static void setStatic(String type, String name, Object value) throws Exception {
		java.lang.reflect.Field f = Class.forName(type).getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Opens the launcher activity, as the system does after the application has started. */
	public static WXEntryActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		// A device always holds the sticky battery state; ListenNetStateService's receiver gets it on registering.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class).setup();
		runStartedServices();
		return controller.get();
	}

	/** Robolectric only records startService: create and start each recorded service, as the system would. */
	@SuppressWarnings("unchecked")
	public static List<Service> runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		List<Service> services = new ArrayList<Service>();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
			String name = intent.getComponent() != null ? intent.getComponent().getClassName()
					: info.serviceInfo.name;
			try {
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
				services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		return services;
	}

	/** Taps tab i of the navigation bar the way a finger would: down and up inside that tab. */
	public static void tapTab(WXEntryActivity activity, int i) {
		View child = activity.rnb.getChildAt(i);
		float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		activity.rnb.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		activity.rnb.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The fragment shown in the content frame. */
	public static android.support.v4.app.Fragment content(WXEntryActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Lets the main looper run, with background threads, until the condition holds (or the time is up). */
	public static <T> T await(Callable<T> condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		T value = null;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			try {
				value = condition.call();
			} catch (Exception e) {
				value = null;
			}
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
		return value;
	}

	/** Runs the main looper for the given time, letting background threads work meanwhile. */
	public static void idle(long millis) {
		await(() -> null, millis);
	}

	/** The texts shown in the view tree, in drawing order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** The first view under v that shows a loaded picture. */
	public static android.widget.ImageView picture(View v) {
		if (v instanceof android.widget.ImageView
				&& ((android.widget.ImageView) v).getDrawable() instanceof android.graphics.drawable.BitmapDrawable)
			return (android.widget.ImageView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			android.widget.ImageView found = picture(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	/** Draws the activity's window into a PNG file. */
	public static File screenshot(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bm = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return file;
	}
}
