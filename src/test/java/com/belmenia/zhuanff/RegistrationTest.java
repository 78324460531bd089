/*
 * Checks first-launch behaviour, with each test first joining any running DataPrefetchThread. The
 * tests cover a launch that registers a user into AppCache, UserDao and the server, and a launch
 * without network that registers once the connectivity broadcast arrives. They also check that the
 * catalogue prefetch stored two items for each type from 1 to 4, and that a server credit reaches
 * the home tab after a tab switch.
 */
package com.belmenia.zhuanff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belmenia.domain.User;
import com.garmeto.zhanff.AppHarness;
import com.garmeto.zhanff.wxapi.WXEntryActivity;
import com.ralnevio.v4.dao.ConditionDao;
import com.ralnevio.v4.dao.UserDao;
import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;

/** Registration, catalogue prefetch, a server credit reaching the screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@Before
	public void setUp() throws Exception {
		awaitPrefetch();
	}

	/** Lets the catalogue prefetch that the application started come to its end. */
	static void awaitPrefetch() throws InterruptedException {
		// getAllStackTraces lists only live threads, so a prefetch that has already ended is
		// skipped; each join waits at most 10 s.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof DataPrefetchThread)
				t.join(10000);
	}


	@Test
	public void freshInstallRegistersIntoSqliteAndShowsOnHome() throws Exception {
		WXEntryActivity activity = AppHarness.launch();
		User user = AppHarness.await(() -> (User) AppCache.getCached("user"), 10000);
		assertNotNull(user);
		User stored = new User();
		// The user must load back from UserDao, and its points must read 0.
		assertTrue(UserDao.getInstance().loadUser(stored, user.getUser_id()));
		assertEquals("0", stored.getPoints() + "");
		// The server's getUser reply for this id has to carry code 1.
		assertEquals(1, new JSONObject(AppHarness.backend("getUser?user_id=" + user.getUser_id())).getInt("code"));

		// Leaving for tab 3 and coming back rebuilds the home tab, whose header then shows the id,
		// since no nickname was set.
		AppHarness.tapTab(activity, 3);
		AppHarness.tapTab(activity, 0);
		assertTrue(AppHarness.texts(AppHarness.content(activity).getView())
				.contains("ID:" + user.getUser_id() + " 您的当前积分"));
	}

	@Test
	public void registersWhenTheNetworkComesBack() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept so that it can be restored after the offline launch.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		AppHarness.launch();
		// Offline, the launch leaves ListenNetStateService.worker null and no user in the cache.
		assertNull(ListenNetStateService.worker);
		assertNull(AppCache.getCached("user"));

		shadowOf(cm).setActiveNetworkInfo(network);
		// Restoring the network alone is not enough; the connectivity broadcast is what leads to
		// registration.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertNotNull(AppHarness.await(() -> AppCache.getCached("user"), 10000));
	}

	@Test
	public void startPrefetchesTheCatalogueIntoSqlite() {
		for (int type = 1; type <= 4; type++)
			assertEquals(2, ConditionDao.getInstance().findByParentId(type).size());
		// Type 1's first stored item carries "10个Q币", the text the exchange tests expect.
		assertEquals("10个Q币", ConditionDao.getInstance().findByParentId(1).get(0).getExc_info());
	}

	@Test
	public void serverCreditShowsAfterATabSwitch() throws Exception {
		WXEntryActivity activity = AppHarness.launch();
		User user = AppHarness.await(() -> (User) AppCache.getCached("user"), 10000);
		AppHarness.backend("report?user_id=" + user.getUser_id() + "&points=25000&task=T1");

		AppHarness.tapTab(activity, 1);
		// The sync started by tab 1 must end before tab 0 is shown, so that the home tab is built
		// from the credited total.
		AppHarness.await(() -> AppUtils.userSyncIdle, 10000);
		AppHarness.tapTab(activity, 0);

		assertTrue(AppHarness.texts(AppHarness.content(activity).getView()).contains("25000"));
		assertEquals("25000", UserDao.getInstance().getPoints(user.getUser_id()));
	}
}
