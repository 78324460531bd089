/*
 * Tests the exchange tab for a registered user. prepare sets points, a phone and a qq value on the
 * backend and then switches tabs so that the app syncs them. openFirstRow picks an exchange type
 * and opens its first catalogue row, and submit fills the detail form and checks the toast it
 * raises. The first test spends 100000 of 150000 points and follows the new balance into the
 * server, the cached User, UserDao and the records screen. The second checks the phone-binding
 * detour and each form rejection, then confirms that the server holds no exchange.
 */
package com.belmenia.zhuanff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belmenia.domain.User;
import com.garmeto.zhanff.AppHarness;
import com.garmeto.zhanff.R;
import com.garmeto.zhanff.wxapi.WXEntryActivity;
import com.ralnevio.v4.dao.UserDao;
import com.ralnevio.v4.util.AppCache;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

	private WXEntryActivity activity;
	private User user;

	@Before
	public void setUp() throws Exception {
		activity = AppHarness.launchRegistered();
		user = (User) AppCache.getCached("user");
	}


	/** Gives the user points, a phone and a QQ number on the server; a tab switch brings them into the app. */
	private void prepare(int points) throws Exception {
		if (points > 0)
			AppHarness.backend("report?task=t&points=" + points + "&user_id=" + user.getUser_id());
		// The phone is 138 followed by the user id zero-padded to eight digits, so id 42 gives
		// 13800000042; Integer.parseInt needs the id to be numeric.
		AppHarness.backend("userInfo?phone=138" + String.format("%08d", Integer.parseInt(user.getUser_id())) + "&qq=12345&user_id="
				+ user.getUser_id());
		// Tab 3 starts the sync. The await holds until both the points and the qq value have
		// reached the cached User, and tab 2 then shows the exchange tab with that data.
		AppHarness.tapTab(activity, 3);
		AppHarness.await(() -> user.getPoints() == points && "12345".equals(user.getQq()), 10000);
		AppHarness.tapTab(activity, 2);
	}

	/** Taps a type on the exchange tab, pulls the catalogue down if it is empty, and taps the first row. */
	private BaseFragment openFirstRow(int typeView) {
		AppHarness.content(activity).getView().findViewById(typeView).performClick();
		ExchangeListFragment list = (ExchangeListFragment) AppHarness.content(activity);
		// performItemClick(1) below needs position 1 to exist, so a list with fewer than two items
		// is first pulled down to reload.
		if (list.listView.getCount() < 2) {
			long t = SystemClock.uptimeMillis();
			// Each pair is a touch action and a y coordinate: a down at 0, a short move, a drag to
			// 3000 and a release there, all sharing the same down and event time t.
			int[][] moves = { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 30 },
					{ MotionEvent.ACTION_MOVE, 3000 }, { MotionEvent.ACTION_UP, 3000 } };
			for (int[] m : moves)
				list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 10, m[1], 0));
			AppHarness.await(() -> list.listView.getCount() > 1, 10000);
		}
		shadowOf(list.listView).performItemClick(1);
		return (BaseFragment) AppHarness.content(activity);
	}

	private void submit(View detail, String account, String confirm, String tip) {
		((TextView) detail.findViewById(R.id.etv_accc)).setText(account);
		((TextView) detail.findViewById(R.id.etv_accc_yiz)).setText(confirm);
		detail.findViewById(R.id.btn_duihuan).performClick();
		// The toast is read right after the click, so each rejection has to be shown at once,
		// before any network reply.
		assertEquals(tip, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exchangesAnItemAndShowsTheNewBalanceAndTheRecord() throws Exception {
		prepare(150000);
		// 150000 points are shown in 万 units with one decimal.
		assertTrue(AppHarness.texts(AppHarness.content(activity).getView()).contains("可用积分:15.0万"));
		View detail = openFirstRow(R.id.wl_qq).getView();
		// The detail page shows the item and its cost and already carries the qq value written by
		// prepare.
		assertTrue(AppHarness.texts(detail).containsAll(java.util.Arrays.asList("Q币兑换", "10个Q币", "10万积分", "12345")));

		// The account fields are left as the detail filled them.
		detail.findViewById(R.id.btn_duihuan).performClick();

		AppHarness.await(() -> "兑换请求提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("兑换请求提交成功", ShadowToast.getTextOfLatestToast());
		// 150000 minus the 100000 cost leaves 50000, checked on the server's user, the cached User
		// and the UserDao row.
		assertTrue(AppHarness.backend("getUser?user_id=" + user.getUser_id()).contains("\"points\":\"50000\""));
		assertEquals(50000, user.getPoints());
		assertEquals("50000", UserDao.getInstance().getPoints(user.getUser_id()));
		activity.onCancel();
		View list = AppHarness.content(activity).getView();
		// The list screen shows the raw number, not 万 units, after a full-width colon.
		assertTrue(AppHarness.texts(list).contains("可用积分：50000"));
		list.findViewById(R.id.exchange_record).performClick();
		View records = AppHarness.content(activity).getView();
		// The new exchange appears in the records with a pending status.
		AppHarness.await(() -> AppHarness.texts(records).contains("审核中"), 10000);
		assertTrue(AppHarness.texts(records).contains("10个Q币"));
	}

	@Test
	public void detailChecksTheAccountAndThePointsBeforeSending() throws Exception {
		// Opened without prepare, so the user has no phone bound yet.
		AppHarness.tapTab(activity, 2);
		// no phone bound: a row leads to the binding first
		assertTrue(openFirstRow(R.id.wl_qq) instanceof PhoneBindFragment);
		activity.onCancel();
		// With 0 points, prepare skips the report call and only sets the phone and qq value.
		prepare(0);

		View detail = openFirstRow(R.id.wl_qq).getView();
		// The four submits meet the rules in order: empty account, non-digit account, a
		// confirmation that differs, and, with zero points, too few points.
		submit(detail, "", "", "账号不能为空");
		submit(detail, "12ab", "12ab", "QQ号格式不对");
		submit(detail, "12345", "123456", "确认有误......");
		submit(detail, "12345", "12345", "您的积分不够");
		// Two onCancel calls leave the detail and then the list, back to the exchange tab where
		// the next type view can be found.
		activity.onCancel();
		activity.onCancel();
		// Digits that pass as a qq account still fail the phone format.
		submit(openFirstRow(R.id.wl_phone).getView(), "12345", "12345", "手机号格式不对");
		activity.onCancel();
		activity.onCancel();
		submit(openFirstRow(R.id.wl_kuaafai).getView(), "abc", "abc", "支付宝账号格式不对");
		activity.onCancel();
		activity.onCancel();
		submit(openFirstRow(R.id.wl_caipiao).getView(), "abc", "abc", "财付通账号格式不对");

		AppHarness.idle(300);
		// The records reply still has an empty exchange list, so no rejected form reached the
		// server.
		assertTrue(AppHarness.backend("records?user_id=" + user.getUser_id()).contains("\"exchange\":[]"));
	}
}
