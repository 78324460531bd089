package com.ad.android.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garmeto.zhanff.AppHarness;
import com.garmeto.zhanff.wxapi.WXEntryActivity;
import com.ralnevio.v4.ad.AdConfig;
import com.ralnevio.v4.ad.StoragePaths;
import com.ralnevio.v4.db.DownloadDao;
import com.ralnevio.v4.util.AppCache;

import stubserver.AdService;

/** The AdSdk ad wall as the earn tab's row 9 opens it. */
@RunWith(RobolectricTestRunner.class)
public class AdWallTest {

	private static final String PKG = "com.example.ads.starmatch";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
	}

	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private Intent lastStartedActivity() {
		Intent last = null;
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;)
			last = i;
		return last;
	}

	/** A finger drag on the list; its rows all fit, so the scroll settles at the end at once. */
	private static void drag(View list) {
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 200, 0));
	}

	@Test
	public void wallListsPagesDownloadsInstallsAndReportsCpa() throws Exception {
		WXEntryActivity main = AppHarness.launch();
		assertNotNull(AppHarness.await(() -> AppCache.getCached("user"), 10000));
		AppHarness.tapTab(main, 1);
		AppHarness.await(() -> AdConfig.adWallAdu, 5000); // the tab sets up its SDKs after 800 ms
		ListView tasks = (ListView) AppHarness.content(main).getView().findViewById(com.garmeto.zhanff.R.id.task_lv);
		tasks.performItemClick(tasks.getAdapter().getView(9, null, tasks), 9, 9);
		AdWallActivity wall = Robolectric.buildActivity(AdWallActivity.class, lastStartedActivity()).setup().get();
		Service service = AppHarness.runStartedServices().stream().filter(s -> s instanceof AdDownloadService).findFirst().get();
		ListView list = (ListView) wall.findViewById(id("listview"));

		// page 1: title, two task lines, score, unit, action, icon
		AppHarness.await(() -> list.getAdapter().getCount() == 4, 10000);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(Arrays.asList("星际消除", "下载并安装", "打开试玩3分钟", "50", "金币", "下载"), AppHarness.texts(row));
		ImageView icon = (ImageView) row.findViewById(id("icon"));
		assertNotNull(AppHarness.await(() -> icon.getDrawable(), 5000));
		// scrolled to the end while hasnext is 1: page 2 is appended
		drag(list);
		assertTrue(AppHarness.await(() -> list.getAdapter().getCount() == 6, 10000));
		assertFalse(wall.hasNext);

		wall.findViewById(id("rewardinstruction")).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(id("close")).performClick();
		assertFalse(dialog.isShowing());

		wall.findViewById(id("refresh")).performClick();
		assertTrue(AppHarness.await(() -> list.getAdapter().getCount() == 4, 10000));

		row = list.getAdapter().getView(0, null, list);
		row.findViewById(id("addetail")).performClick();
		AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, lastStartedActivity()).setup().get();
		assertTrue(AppHarness.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("星际消除", "8.2M", "下载")));

		// download through AdDownloadService: the APK under the ad folder, the installer offered, the row says 安装
		row.findViewById(id("down_layout")).performClick();
		Intent start = AppHarness.await(() -> shadowOf(app).getNextStartedService(), 5000);
		service.onStartCommand(start, 0, 2); // the running service gets the second start
		File apk = new File(StoragePaths.rootPath + "/" + app.getPackageName() + "/ad/" + PKG + ".apk");
		assertTrue(AppHarness.await(() -> apk.isFile(), 10000));
		Intent install = AppHarness.await(() -> shadowOf(app).getNextStartedActivity(), 5000);
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(AppHarness.texts(list.getAdapter().getView(0, null, list)).contains("安装"));

		// installed: the CPA key is reported, the download row and the APK go, the row says 打开 and opens the app
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = PKG;
		shadowOf(app.getPackageManager()).installPackage(info);
		int reported = AdService.cpaKeys().size();
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
		assertTrue(AppHarness.await(() -> DownloadDao.getInstance(app).findByPackageName(PKG) == null, 10000));
		List<String> keys = AdService.cpaKeys();
		assertEquals(Arrays.asList("starmatch-001"), keys.subList(reported, keys.size()));
		// the row's reward is the user's score on the wall's unit
		assertEquals(50, AdService.score(AdConfig.adWallAdu, AdConfig.gameId));
		assertFalse(apk.exists());
		row = list.getAdapter().getView(0, null, list);
		assertTrue(AppHarness.texts(row).contains("打开"));
		lastStartedActivity();
		row.findViewById(id("down_layout")).performClick();
		assertEquals(PKG, lastStartedActivity().getPackage());

		wall.findViewById(id("back")).performClick();
		assertTrue(wall.isFinishing());
	}
}
