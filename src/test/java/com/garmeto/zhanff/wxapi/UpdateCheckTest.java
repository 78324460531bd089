/*
 * Exercises the update popup that the launcher's update check shows. The popup's text and target
 * come from system properties that the stub server's reply reflects. setUp sets the download url
 * and the text, each test sets the version and possibly the force flag, and tearDown clears all
 * four so no test leaks them into the next. awaitPopup polls for a showing popup other than the
 * one passed in, so a second check waits for a new popup.
 */
package com.garmeto.zhanff.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garmeto.zhanff.AppHarness;
import com.garmeto.zhanff.R;

/** The update check popup (onStart -> CheckUpdate -> checkLatestVersion). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Before
	public void setUp() throws Exception {
		System.setProperty("stub.app.url", "http://app.sample-service.example/AppInf/zff.apk");
		System.setProperty("stub.app.info", "新版本说明");
	}

	@After
	public void tearDown() {
		for (String key : new String[] { "stub.app.version", "stub.app.url", "stub.app.info", "stub.app.force" })
			System.clearProperty(key);
	}

	private static PopupWindow awaitPopup(PopupWindow previous) {
		return AppHarness.await(() -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			// When previous is null and no popup exists yet, p != previous is false, so isShowing
			// is never called on a null p.
			return p != previous && p.isShowing() ? p : null;
		}, 10000);
	}

	@Test
	public void newerVersionShowsPopupCancelClosesConfirmOpensUrl() {
		System.setProperty("stub.app.version", "_9_9");
		WXEntryActivity activity = AppHarness.launch();
		PopupWindow pop = awaitPopup(null);
		View view = pop.getContentView();
		assertEquals("新版本说明", ((TextView) view.findViewById(R.id.update_text)).getText().toString());

		// Cancel closes the popup and leaves the activity running.
		view.findViewById(R.id.update_negbtn).performClick();
		assertFalse(pop.isShowing());
		assertFalse(activity.isFinishing());

		// A second CheckUpdate shows a new popup. Passing the closed one makes awaitPopup skip it.
		activity.CheckUpdate();
		pop = awaitPopup(pop);
		pop.getContentView().findViewById(R.id.update_posbtn).performClick();
		assertFalse(pop.isShowing());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://app.sample-service.example/AppInf/zff.apk", intent.getDataString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void forcedUpdateHidesCancelAndConfirmFinishes() {
		System.setProperty("stub.app.version", "_9_9");
		// With force set to 2, the cancel button is hidden and confirming finishes the activity.
		System.setProperty("stub.app.force", "2");
		WXEntryActivity activity = AppHarness.launch();
		View view = awaitPopup(null).getContentView();
		assertEquals(View.GONE, view.findViewById(R.id.update_negbtn).getVisibility());

		view.findViewById(R.id.update_posbtn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void versionPartsCompareAsNumbers() {
		// The part 10 must compare as the number ten: compared as text, "10" would sort below "9".
		System.setProperty("stub.app.version", "_10_0");
		AppHarness.launch();
		assertTrue(awaitPopup(null).isShowing());
	}

	@Test
	public void equalVersionShowsNoPopup() {
		Application app = RuntimeEnvironment.getApplication();
		// The stub reports exactly the app's own version suffix.
		System.setProperty("stub.app.version", com.ralnevio.v4.util.AppUtils.versionSuffix);
		AppHarness.launch();
		// The update flag drops to false once the check is done. await treats FALSE as not yet
		// done, so the lambda negates the flag.
		assertEquals(Boolean.TRUE, AppHarness.await(() -> !WXEntryActivity.update, 10000));
		assertNull(shadowOf(app).getLatestPopupWindow());
	}
}
