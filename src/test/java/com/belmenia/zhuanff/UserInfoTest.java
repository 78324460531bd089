/*
 * Tests the user info form of a registered device against the stub backend. setUp waits for
 * registration and binds a phone to the cached user through the backend. It then taps the fourth
 * tab and waits until the cached user holds that phone, after which the account button leads to
 * the form. Each test chains open, fill and submit. Results are checked in the form's views, in
 * the backend's stored user, in the local database and in the cached User object.
 */
package com.belmenia.zhuanff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.TextView;

import com.belmenia.domain.User;
import com.garmeto.zhanff.AppHarness;
import com.garmeto.zhanff.R;
import com.garmeto.zhanff.wxapi.WXEntryActivity;
import com.ralnevio.v4.dao.UserDao;
import com.ralnevio.v4.util.AppCache;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

	private WXEntryActivity activity;
	private User user;
	private String phone;

	@Before
	public void setUp() throws Exception {
		activity = AppHarness.launchRegistered();
		user = (User) AppCache.getCached("user");
		// a user with a bound phone: the account button leads to the user info
		phone = "136" + String.format("%08d", Integer.parseInt(user.getUser_id()));
		AppHarness.backend("userInfo?user_id=" + user.getUser_id() + "&phone=" + phone);
		AppHarness.tapTab(activity, 3);
		// Polls for up to 10 seconds until the same cached User read above carries the bound
		// phone.
		AppHarness.await(() -> phone.equals(user.getPhone()), 10000);
	}


	/**
	 * Clicks the change_pwd view of the current content fragment, then returns the view of the
	 * fragment now shown. The cast fails if that fragment is not yet a UserInfoFragment.
	 */
	private View open() {
		AppHarness.content(activity).getView().findViewById(R.id.change_pwd).performClick();
		return ((UserInfoFragment) AppHarness.content(activity)).getView();
	}

	/**
	 * Pairs ids with values by index and always sets all six fields, so an empty string clears a
	 * field and every call replaces the previous input.
	 */
	private static void fill(View form, String nickname, String qq, String alipay, String tenpay, String password,
			String confirm) {
		int[] ids = { R.id.et_nickname, R.id.et_qq, R.id.et_alipay, R.id.et_tenpay, R.id.et_password,
				R.id.et_confirm_password };
		String[] values = { nickname, qq, alipay, tenpay, password, confirm };
		for (int i = 0; i < ids.length; i++)
			((TextView) form.findViewById(ids[i])).setText(values[i]);
	}

	private static String submit(View form) {
		// Clearing the recorded toasts first means the await returns only a toast raised by this
		// submit, not one left over.
		ShadowToast.reset();
		form.findViewById(R.id.button_submit).performClick();
		return AppHarness.await(() -> ShadowToast.getTextOfLatestToast(), 10000);
	}

	@Test
	public void editsAndSubmitsTheUserInfo() throws Exception {
		View form = open();
		List<String> shown = AppHarness.texts(form);
		assertTrue(shown.contains(user.getUser_id()) && shown.contains(phone));
		View password = form.findViewById(R.id.et_password);
		// The password field stays disabled until edit_icon turns on edit mode. Cancel turns it
		// off again, and the phone field stays disabled throughout.
		assertFalse(password.isEnabled());
		form.findViewById(R.id.edit_icon).performClick();
		assertTrue(password.isEnabled());
		assertFalse(form.findViewById(R.id.et_phone).isEnabled());
		form.findViewById(R.id.button_cancel).performClick();
		assertFalse(password.isEnabled());
		form.findViewById(R.id.edit_icon).performClick();

		fill(form, "小明", "123456", "a@b.com", "10001", "pw9", "pw9");
		assertEquals("提交成功", submit(form));

		// A successful submit leaves edit mode.
		assertFalse(password.isEnabled());
		// The backend's stored user must contain every submitted field, in this order, next to the
		// bound phone.
		assertTrue(AppHarness.backend("getUser?user_id=" + user.getUser_id()).contains(
				"\"phone\":\"" + phone + "\",\"pwd\":\"pw9\",\"nickname\":\"小明\",\"alipay\":\"a@b.com\",\"tenpay\":\"10001\",\"qq\":\"123456\""));
		User stored = new User();
		UserDao.getInstance().loadUser(stored, user.getUser_id());
		assertEquals("小明", stored.getNickname());
		assertEquals("123456", stored.getQq());
		// The cached User instance is updated as well as the database row.
		assertEquals("小明", user.getNickname());
		// opened again, the password the user typed comes back from SQLite
		activity.onCancel();
		View again = open();
		// The reopened form fills the password asynchronously, so the test waits for it before
		// checking the confirm field.
		AppHarness.await(() -> "pw9".equals(((TextView) again.findViewById(R.id.et_password)).getText().toString()), 5000);
		assertEquals("pw9", ((TextView) again.findViewById(R.id.et_confirm_password)).getText().toString());
	}

	@Test
	public void submitChecksEachField() throws Exception {
		View form = open();
		form.findViewById(R.id.edit_icon).performClick();
		// Each fill makes only the field under test invalid, so the toast is that field's own
		// message.
		fill(form, "a!b", "", "", "", "pw", "pw");
		assertEquals("昵称不能包含特殊字符", submit(form));
		fill(form, "", "0123", "", "", "pw", "pw");
		assertEquals("QQ号格式不对", submit(form));
		fill(form, "", "", "abc", "", "pw", "pw");
		assertEquals("支付宝账号格式不对", submit(form));
		// A valid alipay value with a bad tenpay value still gives the tenpay message, so the
		// alipay value passed its check.
		fill(form, "", "", "li.ming@b.com", "abc", "pw", "pw");
		assertEquals("财付通账号格式不对", submit(form));
		fill(form, "", "", "", "abc", "pw", "pw");
		assertEquals("财付通账号格式不对", submit(form));
		fill(form, "", "", "", "", "", "");
		assertEquals("密码不能为空", submit(form));
		fill(form, "", "", "", "", "pw", "px");
		assertEquals("密码不匹配", submit(form));
		// After all the rejected submits, the backend's stored password is still empty.
		assertTrue(AppHarness.backend("getUser?user_id=" + user.getUser_id()).contains("\"pwd\":\"\""));
	}

	@Test
	public void opensEditableWithNoUserCached() {
		// With no cached user, the form opens already editable.
		AppCache.putCached("user", null);
		assertTrue(open().findViewById(R.id.et_password).isEnabled());
	}
}
