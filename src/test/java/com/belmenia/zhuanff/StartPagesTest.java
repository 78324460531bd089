/*
 * Drives the launcher activity under Robolectric to check the welcome pager with its page dots and
 * the custom loading dialog. Each test starts the activity through AppHarness.launch. The main
 * looper then runs before any view is read, so that work it has queued has been done. The pager
 * test launches a second time within the same test to check that a dismissed pager stays hidden
 * for the same application.
 */
package com.belmenia.zhuanff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeto.zhanff.AppHarness;
import com.garmeto.zhanff.wxapi.WXEntryActivity;

/** The start: the welcome pager on the first open only, the loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartPagesTest {


	/**
	 * Reads, through the Robolectric shadow, the drawable resource id that the view's background
	 * was created from, so a dot's focused and plain states can be told apart. This works only for
	 * backgrounds created from a resource.
	 */
	private static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void welcomePagerShowsOnTheFirstOpenOnly() {
		WXEntryActivity activity = AppHarness.launch();
		// Runs 1.5 seconds of queued main-looper work before the pager's visibility is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_v).getVisibility());
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.group);
		// There are four dots, so item 3 is the last page, and the first dot starts focused.
		assertEquals(4, dots.getChildCount());
		assertEquals(R.drawable.page_indicator_focused, background(dots.getChildAt(0)));

		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3);
		// Moving to item 3 takes the focus from dot 0 and gives it to dot 3.
		assertEquals(R.drawable.page_indicator, background(dots.getChildAt(0)));
		assertEquals(R.drawable.page_indicator_focused, background(dots.getChildAt(3)));
		activity.findViewById(R.id.welcome_start).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.welcome_v).getVisibility());

		activity.finish();
		// The relaunch keeps this test's application, so it sees that the start button was
		// pressed, and the pager stays gone.
		activity = AppHarness.launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.GONE, activity.findViewById(R.id.welcome_v).getVisibility());
	}

	@Test
	public void loadingDialogShowsItsMessageAndAnimates() {
		WXEntryActivity activity = AppHarness.launch();
		activity.showCustomWait("加载中...");
		// The host gives a shown window focus; Robolectric does not.
		ShadowDialog.getLatestDialog().onWindowFocusChanged(true);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("加载中...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loadingMessageTextView)).getText().toString());
		// The cast requires the loading image's background to be an AnimationDrawable, and the
		// check requires it to be running once the dialog has focus.
		assertTrue(((AnimationDrawable) ShadowDialog.getLatestDialog().findViewById(R.id.loadingImageView).getBackground()).isRunning());

		activity.closeCustomWait();
		// getLatestDialog still returns the dialog shown above, so this checks that
		// closeCustomWait hid that same dialog.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}
}
