/*
 * Covers the home and me tabs, the avatar pick, the records screen and the feedback form for a
 * registered user. credit reports points on the server and then switches to another tab, waits for
 * AppUtils.userSyncIdle and switches to the target, so the target is built from synced data. tap
 * and tapRow perform a click and idle 200 ms so that fragment changes and list loads settle before
 * assertions. The records test also drives the pull-to-refresh list with hand-made touch events
 * and scroll callbacks.
 */
package com.belmenia.zhuanff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.belmenia.domain.User;
import com.garmeto.zhanff.AppHarness;
import com.garmeto.zhanff.wxapi.WXEntryActivity;
import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;

/** Home tab, me tab (avatar pick), records, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	WXEntryActivity activity;
	User user;

	@Before
	public void setUp() throws Exception {
		RegistrationTest.awaitPrefetch();
		activity = AppHarness.launchRegistered();
		user = (User) AppCache.getCached("user");
	}

	/** Credits points on the server, then switches tabs so that the app fetches them, ending on tab. */
	private void credit(String query, int tab) throws Exception {
		AppHarness.backend("report?user_id=" + user.getUser_id() + "&" + query);
		// The first switch avoids the target (tab 1 when the target is 2, otherwise tab 2), so the
		// last tapTab is a real change; credit(q, 0) goes to tab 2, waits for the sync, then shows
		// tab 0.
		AppHarness.tapTab(activity, tab == 2 ? 1 : 2);
		AppHarness.await(() -> AppUtils.userSyncIdle, 10000);
		AppHarness.tapTab(activity, tab);
	}

	private List<String> texts() {
		return AppHarness.texts(AppHarness.content(activity).getView());
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		AppHarness.idle(200);
	}

	private void tapRow(int id, int position) {
		ListView list = (ListView) AppHarness.content(activity).getView().findViewById(id);
		// The row view comes from getChildAt, so the list must already have that child laid out;
		// the position also serves as the id.
		list.performItemClick(list.getChildAt(position), position, position);
		AppHarness.idle(200);
	}

	@Test
	public void homeShowsNicknameAndMenuRowsOpenTheirScreens() throws Exception {
		// The nickname is URL-encoded as UTF-8 to fit the query string.
		AppHarness.backend("userInfo?user_id=" + user.getUser_id() + "&nickname=" + java.net.URLEncoder.encode("小明", "UTF-8"));
		credit("points=300&task=T1", 0);
		assertTrue(texts().containsAll(java.util.Arrays.asList("小明 您的当前积分", "300", "赚取积分", "话费兑换", "邀请好友")));
		tapRow(R.id.homer_lv, 0);
		assertTrue(AppHarness.content(activity) instanceof TaskListFragment);
		// The first home row moves the selection in rnb to the earn tab, position 1, as well as
		// showing its fragment.
		assertEquals(1, activity.rnb.getSelectedChildPosition());

		AppHarness.tapTab(activity, 0);
		tapRow(R.id.homer_lv, 1);
		assertTrue(AppHarness.content(activity) instanceof ExchangeListFragment);
		// The second row opens the exchange list and stores exchange type 2 in AppCache.
		assertEquals(2, AppCache.getCached("exchangeType"));

		// Back returns to home so that the third row can be tapped.
		activity.onBackPressed();
		AppHarness.idle(200);
		tapRow(R.id.homer_lv, 2);
		assertTrue(AppHarness.content(activity) instanceof ShareFragment);
	}

	@Test
	public void meTabShowsIdAndPointsAndOpensAccountAndRecords() throws Exception {
		credit("points=25000&task=T1", 3);
		// 25000 points show as 2.5万 on the me tab.
		assertTrue(texts().containsAll(java.util.Arrays.asList(user.getUser_id(), "2.5万")));

		activity.findViewById(R.id.change_pwd).performClick();
		assertTrue(AppHarness.content(activity) instanceof PhoneBindFragment);

		AppHarness.tapTab(activity, 0);
		AppHarness.tapTab(activity, 3);
		tapRow(R.id.my_task_show, 2);
		// Row 2 of my_task_show opens RecordFragment on its tab 3.
		assertEquals(3, ((RecordFragment) AppHarness.content(activity)).currentTab);
	}

	@Test
	public void avatarPickedShowsOnTheMeTab() throws Exception {
		AppHarness.tapTab(activity, 3);
		activity.findViewById(R.id.head_pic).performClick();
		// The head image starts a pick for a result, which is delivered by hand below.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar.png");
		// A real PNG from the app's resources is copied so that the returned URI points to a file
		// that decodes.
		Files.copy(Paths.get("src/main/res/drawable/home1.png"), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The picker covers the activity; the result arrives before it resumes.
		Instrumentation host = new Instrumentation();
		// Pause, result, then resume keeps the lifecycle order described above, so the activity
		// handles the result before it is resumed.
		host.callActivityOnPause(activity);
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		host.callActivityOnResume(activity);
		AppHarness.idle(200);

		// The picked file's path is saved under logopath, and the head image now holds a
		// BitmapDrawable.
		assertEquals(image.getPath(), activity.getCustomSetting("logopath", ""));
		assertTrue(((ImageView) activity.findViewById(R.id.head_pic)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void recordsShowEachTabFromTheServerAndPullRefreshes() throws Exception {
		// A 120000-point task, an exchange of item 101 and a 5000-point invite credit from 20001
		// give each of the three record tabs one row.
		AppHarness.backend("report?user_id=" + user.getUser_id() + "&points=120000&task=T1");
		AppHarness.backend("exchange?user_id=" + user.getUser_id() + "&exc_id=101&exc_account=12345");
		AppHarness.backend("report?user_id=" + user.getUser_id() + "&points=5000&invitee=20001");
		AppHarness.tapTab(activity, 3);
		tapRow(R.id.my_task_show, 0);
		RecordFragment records = (RecordFragment) AppHarness.content(activity);
		assertNotNull(AppHarness.await(() -> texts().contains("T1") ? true : null, 10000));
		// 120000 is shown as 12.0万, and the loading dialog must be closed by now.
		assertTrue(texts().contains("12.0万"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		tap(R.id.recordExchangeTab);
		assertTrue(texts().containsAll(java.util.Arrays.asList("状态", "10个Q币", "审核中")));
		tap(R.id.recordShareTab);
		// The invite credit of 5000 is shown as 0.5万.
		assertTrue(texts().containsAll(java.util.Arrays.asList("被邀请人ID", "20001", "0.5万")));

		AppHarness.backend("report?user_id=" + user.getUser_id() + "&points=5000&invitee=20002");
		long t = SystemClock.uptimeMillis(); // a finger pulls the list down far and lets go
		// Each pair is a touch action and a y value, also used as the event's time offset from t:
		// down at 10, moves to 20 and 3000, release at 3000.
		int[][] pull = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 20 }, { MotionEvent.ACTION_MOVE, 3000 },
				{ MotionEvent.ACTION_UP, 3000 } };
		for (int[] e : pull)
			records.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + e[1], e[0], 50, e[1], 0));
		assertNotNull(AppHarness.await(() -> texts().contains("20002") ? true : null, 10000));
		// After the refresh the header text is back to its idle label.
		assertTrue(texts().contains("下拉刷新"));

		// a touch lifted after the top row scrolled away ends there, so a short drag at the top
		// afterwards does not refresh
		int[][] away = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_UP, 10 }, { MotionEvent.ACTION_DOWN, 1000 },
				{ MotionEvent.ACTION_MOVE, 1010 }, { MotionEvent.ACTION_MOVE, 1020 }, { MotionEvent.ACTION_UP, 1020 } };
		// onScroll reports first visible item 1 only before event 1, so the first touch is
		// released with the top row off screen; the later 20-pixel drag at the top must leave the
		// idle label unchanged.
		for (int i = 0; i < away.length; i++) {
			records.listView.onScroll(records.listView, i == 1 ? 1 : 0, 1, 3);
			records.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, away[i][0], 50, away[i][1], 0));
		}
		assertTrue(texts().contains("下拉刷新"));
	}

	@Test
	public void feedbackChecksEmptySubmitsAndReportsFailure() throws Exception {
		AppHarness.tapTab(activity, 1);
		activity.findViewById(R.id.help_iv).performClick();
		EditText input = (EditText) activity.findViewById(R.id.feedback_input);

		// With the input empty, submit only toasts and sends nothing.
		activity.findViewById(R.id.feedback_submit).performClick();
		assertEquals("请填写意见...", ShadowToast.getTextOfLatestToast());

		input.setText("任务积分到账很快");
		activity.findViewById(R.id.feedback_submit).performClick();
		assertEquals("已提交", AppHarness.await(() -> ShadowToast.getTextOfLatestToast().equals("已提交") ? "已提交" : null, 10000));
		// A successful submit clears the input.
		assertEquals("", input.getText().toString());

		String port = System.getProperty("http.proxyPort");
		// Port 0 gives a free port, and closing the socket leaves nothing listening there, so a
		// proxied request fails to connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			input.setText("没有网络时");
			activity.findViewById(R.id.feedback_submit).performClick();
			assertEquals("提交失败", AppHarness.await(() -> ShadowToast.getTextOfLatestToast().equals("提交失败") ? "提交失败" : null, 10000));
			// On failure the typed text stays in the input; the finally restores the old proxy
			// port.
			assertEquals("没有网络时", input.getText().toString());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
