/*
 * Drives the earn tab of a registered user's main activity, with setUp opening tab 1, keeping its
 * task list and idling past the delayed SDK start. The first test checks all ten rows against the
 * task_titles array and their icons, then taps rows to see which ones show a dialog, start an
 * activity or swap the content fragment. It ends by checking that points credited on the server
 * reach the cached User and UserDao when the tab shows again. The second test clears both loaded
 * flags and checks that row 4 then only shows a waiting toast.
 */
package com.belmenia.zhuanff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenia.domain.User;
import com.garmeto.zhanff.AppHarness;
import com.garmeto.zhanff.LMFragment;
import com.garmeto.zhanff.R;
import com.garmeto.zhanff.wxapi.WXEntryActivity;
import com.ralnevio.v4.dao.UserDao;
import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class EarnTabTest {

	private WXEntryActivity activity;
	private User user;
	private ListView rows;

	@Before
	public void setUp() throws Exception {
		activity = AppHarness.launchRegistered();
		user = (User) AppCache.getCached("user");
		AppHarness.tapTab(activity, 1);
		rows = (ListView) AppHarness.content(activity).getView().findViewById(R.id.task_lv);
		AppHarness.idle(1000); // the SDKs start 800 ms after the tab
	}

	/**
	 * Polls the activity's shadow for the next started intent and yields its component class name,
	 * or null while none has started; each read takes that intent off the shadow's queue, so later
	 * calls cannot see it again.
	 */
	private String startedActivity(long millis) {
		return AppHarness.await(() -> {
			Intent next = shadowOf(activity).getNextStartedActivity();
			return next == null ? null : next.getComponent().getClassName();
		}, millis);
	}

	@Test
	public void eachRowOpensItsSourceAndComingBackRefreshesThePoints() throws Exception {
		String[] titles = activity.getResources().getStringArray(R.array.task_titles);
		assertEquals(10, rows.getCount());
		// The set drops equal resource ids, so a size of 10 after the loop proves that no two rows
		// share an icon.
		Set<Integer> icons = new HashSet<Integer>();
		for (int i = 0; i < 10; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.task_title)).getText().toString());
			icons.add(shadowOf(((ImageView) row.findViewById(R.id.task_icon)).getDrawable()).getCreatedFromResId());
		}
		assertEquals(10, icons.size());
		assertTrue(icons.contains(R.drawable.clip_share));

		// the offer walls: each puts up a notice naming the user
		for (int row : new int[] { 1, 2, 3, 4, 7, 8 }) {
			shadowOf(rows).performItemClick(row);
			AppHarness.idle(200);
			// Only the newest dialog is inspected, and it is dismissed before the next tap, so
			// each assertion refers to the row just tapped.
			AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
			// The row number is the assertion message, so a failure names the wall row that broke.
			assertTrue(row + "", wall.isShowing() && shadowOf(wall).getMessage().toString().contains(user.getUser_id()));
			wall.dismiss();
		}
		shadowOf(rows).performItemClick(5);
		assertEquals("com.garmeto.zhanff.UserActivity", startedActivity(10000));
		shadowOf(rows).performItemClick(9);
		// The earlier startedActivity call took row 5's intent off the queue, so this one can only
		// match row 9's.
		assertEquals("com.ad.android.sdk.api.AdWallActivity", startedActivity(2000));

		shadowOf(rows).performItemClick(0);
		assertTrue(AppHarness.content(activity) instanceof ShareFragment);
		// onCancel leaves the share screen before the next row is tapped.
		activity.onCancel();

		shadowOf(rows).performItemClick(6);
		assertTrue(AppHarness.content(activity) instanceof LMFragment);
		// While the row 6 fragment is shown, the activity's rnb view is hidden; the wall's button
		// restores it and returns to TaskListFragment.
		assertEquals(View.GONE, activity.rnb.getVisibility());
		ViewGroup wall = (ViewGroup) ((ViewGroup) AppHarness.content(activity).getView().findViewById(R.id.adView)).getChildAt(0);
		// The wall fills in after the tab opens; its first text must carry the user id, and its
		// second child is the button tapped below.
		AppHarness.await(() -> wall.getChildCount() > 1, 3000);
		assertTrue(AppHarness.texts(wall).get(0).contains(user.getUser_id()));
		((Button) wall.getChildAt(1)).performClick();
		assertEquals(View.VISIBLE, activity.rnb.getVisibility());
		assertTrue(AppHarness.content(activity) instanceof TaskListFragment);

		AppHarness.content(activity).getView().findViewById(R.id.help_iv).performClick();
		assertTrue(AppHarness.content(activity) instanceof FeedbackFragment);
		// points earned meanwhile come in when the tab shows again (once the last refresh has ended)
		AppHarness.await(() -> AppUtils.userSyncIdle, 10000);
		AppHarness.backend("report?task=t&points=700&user_id=" + user.getUser_id());
		activity.onCancel();
		AppHarness.await(() -> user.getPoints() == 700, 10000);
		// Both the User object held in AppCache and the UserDao row must read 700, so the refresh
		// has to reach the database as well as the cache.
		assertEquals(700, user.getPoints());
		assertEquals("700", UserDao.getInstance().getPoints(user.getUser_id()));
	}

	@Test
	public void youmiRowWaitsWhileItsSdkIsNotLoaded() throws Exception {
		// setStatic clears sdkLoaded on the class named by that string, and the app's own AppUtils
		// flag is cleared too, so neither one reports a loaded SDK when row 4 is tapped.
		AppHarness.setStatic("net.youmi.android.DynamicSdkManager", "sdkLoaded", false);
		AppUtils.youmiSdkLoaded = false;

		shadowOf(rows).performItemClick(4);

		// The latest toast is the only effect this test checks.
		assertEquals("正在加载,稍后再打开...", ShadowToast.getTextOfLatestToast());
	}
}
