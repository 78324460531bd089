/*
 * Builds a plain host activity whose screen is a content area above one slot, then drives AdSdk
 * through its banner, interstitial and score calls. Each result is printed rather than asserted.
 * Every step waits with AppHarness.await, which returns null when time runs out, so a missing
 * result is printed as null. Where the code dereferences a missing result, it fails with an
 * exception instead. The banner and the interstitial share the slot, and closing the interstitial
 * is expected to leave only the banner.
 */
package com.garmeto.zhanff;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ad.android.sdk.api.AdSdk;
import com.ad.android.sdk.api.GetScoreCallback;
import com.ad.android.sdk.api.SubScoreCallback;

/**
 * The AdSdk calls that the app does not make itself (banner, interstitial, scores), made from a
 * caller's screen with the stub server already running (see README); prints what happens.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

	@Test
	public void example() throws Exception {
		// a caller's screen: its content, and below it a slot for the ads
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout screen = new LinearLayout(host);
		screen.setOrientation(LinearLayout.VERTICAL);
		// A zero height with weight 1 lets the content take all the space left above the slot,
		// whose height wraps its content (-1 and -2 are MATCH_PARENT and WRAP_CONTENT).
		screen.addView(new View(host), new LinearLayout.LayoutParams(-1, 0, 1));
		FrameLayout slot = new FrameLayout(host);
		screen.addView(slot, new LinearLayout.LayoutParams(-1, -2));
		host.setContentView(screen);
		AdSdk sdk = AdSdk.getInstace(host);

		sdk.setBannerAdPid("banner-demo");
		sdk.showBannerAd(slot);
		// Waits until some ImageView under the slot holds a BitmapDrawable, that is, until the
		// banner picture has loaded.
		ImageView banner = AppHarness.await(() -> AppHarness.picture(slot), 10000);
		System.out.println("banner: " + (banner == null ? "no image" : "image " + size(banner)));
		slot.getChildAt(0).performClick();
		// The tap's result is read from the application's recorded started activities.
		// getDataString throws if no activity is recorded within 5 seconds.
		System.out.println("banner tapped, opens: " + AppHarness.await(() -> shadowOf(host.getApplication()).getNextStartedActivity(), 5000).getDataString());

		sdk.setInsertAdPid("insert-demo");
		System.out.println("interstitial prepared: " + AppHarness.await(() -> sdk.isInsertAdPrepared(), 10000));
		System.out.println("interstitial shown: " + sdk.showInsertAd(host, slot));
		// The interstitial is searched for only in the slot's last child, which sits on top of the
		// banner.
		ImageView insert = AppHarness.await(() -> AppHarness.picture(slot.getChildAt(slot.getChildCount() - 1)), 10000);
		System.out.println("interstitial: " + (insert == null ? "no image" : "image " + size(insert)));
		((ViewGroup) insert.getParent()).getChildAt(1).performClick();
		System.out.println("interstitial closed: " + (slot.getChildCount() == 1) + ", banner shown again: " + (slot.getChildAt(0).getVisibility() == View.VISIBLE));
		sdk.setBannerVisible(false);

		sdk.setAdWallAdPid("YOUR_AD_PID");
		sdk.setAccount("10001");
		// Gives each score callback its own slot, which stays null until that callback runs, so
		// each await watches only its own call.
		final String[] result = new String[2];
		sdk.getScore(new GetScoreCallback() {
			public void onSuccess(int score) {
				result[0] = "balance " + score;
			}

			public void onException(String msg) {
				result[0] = "error " + msg;
			}
		});
		System.out.println("getScore: " + AppHarness.await(() -> result[0], 5000));
		sdk.subScore(10, new SubScoreCallback() {
			public void onSuccess(int score) {
				result[1] = "balance now " + score;
			}

			public void onException(String msg) {
				result[1] = "error " + msg;
			}
		});
		System.out.println("subScore(10): " + AppHarness.await(() -> result[1], 5000));
	}


	private static String size(ImageView v) {
		BitmapDrawable d = (BitmapDrawable) v.getDrawable();
		return d.getBitmap().getWidth() + "x" + d.getBitmap().getHeight();
	}
}
