/*
 * Tests the phone-binding form reached from the change_pwd view on the me tab. fill writes the
 * four inputs, requestCode taps the code button and pulls the code out of the server's
 * confirmation toast, and submit clears toasts, taps submit and waits for the next one. One test
 * binds a fresh phone with the code the server sent, shortens the countdown, and checks the
 * server, the cached User and UserDao. The other walks the form's rejections in order and then a
 * phone already held by another user.
 */
package com.belmenia.zhuanff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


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
public class PhoneBindTest {

	private WXEntryActivity activity;
	private User user;
	private PhoneBindFragment bind;
	private View form;

	@Before
	public void setUp() throws Exception {
		activity = AppHarness.launchRegistered();
		user = (User) AppCache.getCached("user");
		AppHarness.tapTab(activity, 3);
		AppHarness.content(activity).getView().findViewById(R.id.change_pwd).performClick();
		bind = (PhoneBindFragment) AppHarness.content(activity);
		form = bind.getView();
	}


	private void fill(String password, String repeat, String phone, String code) {
		((TextView) form.findViewById(R.id.passwordInput)).setText(password);
		((TextView) form.findViewById(R.id.repeatPasswordInput)).setText(repeat);
		((TextView) form.findViewById(R.id.phoneInput)).setText(phone);
		((TextView) form.findViewById(R.id.codeInput)).setText(code);
	}

	/** Taps "获取验证码" and returns the code from the server's message. */
	private String requestCode() {
		form.findViewById(R.id.getCodeButton).performClick();
		String msg = AppHarness.await(() -> {
			String t = ShadowToast.getTextOfLatestToast();
			return t != null && t.startsWith("验证码已发送") ? t : null;
		}, 10000);
		// Every non-digit is removed, so the result is all the digits in the toast joined
		// together.
		return msg.replaceAll("\\D", "");
	}

	private String submit() {
		// Resetting first makes the await return only a toast raised by this submit, not one left
		// from an earlier step.
		ShadowToast.reset();
		form.findViewById(R.id.bindSubmitButton).performClick();
		return AppHarness.await(() -> ShadowToast.getTextOfLatestToast(), 10000);
	}

	@Test
	public void bindsThePhoneWithTheCodeTheServerSent() throws Exception {
		// The 139 prefix keeps this number apart from the 138 used in ExchangeTest and the 137
		// used below.
		String phone = "139" + String.format("%08d", Integer.parseInt(user.getUser_id()));
		fill("pw123", "pw123", phone, "");
		String code = requestCode();
		TextView button = (TextView) form.findViewById(R.id.getCodeButton);
		// Right after sending, the button is disabled and shows the seconds left, which must be
		// below 60.
		assertFalse(button.isEnabled());
		assertTrue(Integer.parseInt(button.getText().toString()) < 60);
		((CountdownTask) bind.countdownTask).secondsLeft = 1;
		AppHarness.await(() -> button.isEnabled(), 5000);
		assertEquals("获取验证码", button.getText().toString());

		((TextView) form.findViewById(R.id.codeInput)).setText(code);
		assertEquals("提交成功", submit());

		assertTrue(AppHarness.content(activity) instanceof ProfileFragment);
		// The server must hold the phone and the form's password side by side in the user record.
		assertTrue(AppHarness.backend("getUser?user_id=" + user.getUser_id()).contains("\"phone\":\"" + phone + "\",\"pwd\":\"pw123\""));
		assertEquals(phone, user.getPhone());
		// A fresh User loaded from UserDao proves that the phone and password were written to the
		// database, not only set on the cached object.
		User stored = new User();
		UserDao.getInstance().loadUser(stored, user.getUser_id());
		UserDao.getInstance().loadPassword(stored);
		assertEquals(phone, stored.getPhone());
		assertEquals("pw123", stored.getPassword());
	}

	@Test
	public void bindChecksTheFormTheCodeAndAPhoneBoundElsewhere() throws Exception {
		// Each fill gets one rule further: empty password, mismatch, bad phone format, empty code,
		// wrong code.
		fill("", "", "", "");
		assertEquals("密码不能为空", submit());
		fill("pw1", "pw2", "", "");
		assertEquals("密码不匹配", submit());
		fill("pw1", "pw1", "12345", "");
		assertEquals("手机号码格式不对", submit());
		// The code button checks the phone on its own, and its toast differs from submit's by the
		// trailing dots.
		form.findViewById(R.id.getCodeButton).performClick();
		assertEquals("手机号码格式不对...", ShadowToast.getTextOfLatestToast());
		String phone = "137" + String.format("%08d", Integer.parseInt(user.getUser_id()));
		fill("pw1", "pw1", phone, "");
		assertEquals("验证码不能为空..", submit());
		fill("pw1", "pw1", phone, "1");
		assertEquals("验证失败...", submit());

		// another user holds the phone
		String other = AppHarness.backend("deviceAct?device_id=other-" + phone).replaceAll(".*\"user_id\":\"(\\d+)\".*", "$1");
		// The regex cuts the other account's user_id out of the deviceAct reply, and this call
		// gives that account the same phone.
		AppHarness.backend("userInfo?user_id=" + other + "&phone=" + phone);
		String code = requestCode();
		((TextView) form.findViewById(R.id.codeInput)).setText(code);
		// The code is genuine, yet the bind is refused: the form stays open, and this user's phone
		// stays empty on the server.
		assertEquals("该手机号已绑定过...", submit());
		assertTrue(AppHarness.content(activity) instanceof PhoneBindFragment);
		assertTrue(AppHarness.backend("getUser?user_id=" + user.getUser_id()).contains("\"phone\":\"\""));
	}
}
