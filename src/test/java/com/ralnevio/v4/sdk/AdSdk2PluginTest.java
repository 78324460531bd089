package com.ralnevio.v4.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.belmenia.domain.User;
import com.belmenia.zhuanff.TaskListFragment;
import com.garmeto.zhanff.AppHarness;
import com.garmeto.zhanff.UserActivity;
import com.garmeto.zhanff.wxapi.WXEntryActivity;
import com.ralnevio.v4.config.PluginStrings;
import com.ralnevio.v4.config.PrefsStore;
import com.ralnevio.v4.download.Downloader;
import com.ralnevio.v4.plugin.UpdateManager;
import com.ralnevio.v4.task.ActionQueue;
import com.ralnevio.v4.util.AppCache;

import stubserver.AdService;

/** AdSdk2 as the earn tab's row 5 uses it: the plugin fetched, stored, loaded, and the queued calls handed to it. */
@RunWith(RobolectricTestRunner.class)
public class AdSdk2PluginTest {

	/** host and path of the plugin file, as AdService counts them */
	private static final String PLUGIN = PluginStrings.getPluginUrl().substring(PluginStrings.getPluginUrl().indexOf("//") + 2);
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void row5FetchesStoresAndLoadsPluginWhichGetsTheQueuedCalls() throws Exception {
		WXEntryActivity main = AppHarness.launch();
		User user = AppHarness.await(() -> (User) AppCache.getCached("user"), 10000);
		assertNotNull(user);
		int fetches = AdService.hits(PLUGIN);
		AppHarness.tapTab(main, 1);
		TaskListFragment tasks = (TaskListFragment) AppHarness.content(main);
		ListView rows = (ListView) tasks.getView().findViewById(com.garmeto.zhanff.R.id.task_lv);
		// the user taps row 5 just as the tab has set up its SDKs (its last scheduled task), while the plugin is on its way
		final int[] queued = { -1 };
		new Handler(Looper.getMainLooper()).postAtTime(() -> {
			rows.performItemClick(rows.getAdapter().getView(5, null, rows), 5, 5);
			queued[0] = ActionQueue.getInstance().size();
		}, shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis());
		Intent open = AppHarness.await(() -> shadowOf(app).getNextStartedActivity(), 10000);
		assertEquals(2, queued[0]); // setUserParam and showAppOffers
		assertEquals(0, ActionQueue.getInstance().size());
		assertEquals(UserActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(fetches + 1, AdService.hits(PLUGIN));
		File[] stored = new File(app.getFilesDir() + PluginStrings.getPluginDirName()).listFiles();
		assertTrue(stored[0].isFile() && stored[0].getName().endsWith(PluginStrings.getJarSuffix()));
		assertTrue(System.currentTimeMillis() - PrefsStore.getTimestamp(app).getTime() < 60000);

		// UserActivity hands its lifecycle and keys to the plugin, which shows the offers for the user id it was given
		ActivityController<UserActivity> host = Robolectric.buildActivity(UserActivity.class, open).setup();
		UserActivity wall = host.get();
		assertTrue(AppHarness.await(() -> AppHarness.texts(wall.getWindow().getDecorView()).contains("共 6 个任务"), 10000));
		assertTrue(AppHarness.texts(wall.getWindow().getDecorView()).contains("用户 ID：" + user.getUser_id()));
		Bundle saved = new Bundle();
		host.saveInstanceState(saved);
		assertEquals(user.getUser_id(), saved.getString("userId"));
		assertTrue(wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(wall.isFinishing());

		// set up again within 72 hours: the stored plugin is loaded and not fetched
		tasks.initSdks();
		assertTrue(UpdateManager.getInstance().isPluginReady());
		assertFalse(Downloader.getInstance().isBusy());
		// older than 72 hours: loaded, and fetched anew
		PrefsStore.setTimestamp(app, new Date(System.currentTimeMillis() - 73 * 3600 * 1000L));
		tasks.initSdks();
		assertTrue(UpdateManager.getInstance().isPluginReady());
		assertTrue(AppHarness.await(() -> AdService.hits(PLUGIN) == fetches + 2, 10000));
	}
}
