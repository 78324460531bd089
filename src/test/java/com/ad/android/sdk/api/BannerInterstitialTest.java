package com.ad.android.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garmeto.zhanff.AppHarness;
import com.ralnevio.v4.ad.InterstitialAdView;
import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.request.AdClient;

import stubserver.AdService;

/** AdSdk's calls that the app does not make: banner, interstitial and scores, from a caller's activity. */
@RunWith(RobolectricTestRunner.class)
public class BannerInterstitialTest {

	private Activity host;
	private FrameLayout slot;
	private AdSdk sdk;

	@Before
	public void setUp() throws Exception {
		// the caller's screen: its content, and below it the slot the ads go into
		host = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout screen = new LinearLayout(host);
		screen.setOrientation(LinearLayout.VERTICAL);
		screen.addView(new View(host), new LinearLayout.LayoutParams(-1, 0, 1));
		slot = new FrameLayout(host);
		screen.addView(slot, new LinearLayout.LayoutParams(-1, -2));
		host.setContentView(screen);
		sdk = AdSdk.getInstace(host);
	}

	@After
	public void tearDown() {
		sdk.setBannerVisible(false); // ends the banner's fetch loop
	}


	private static Intent nextStartedActivity() {
		return AppHarness.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 5000);
	}

	@Test
	public void bannerShowsServerImageTapOpensAdAndHides() {
		sdk.setBannerAdPid("banner-demo");
		sdk.showBannerAd(slot);
		View banner = slot.getChildAt(0);
		assertNotNull(AppHarness.await(() -> AppHarness.picture(banner), 10000));
		assertTrue(AppHarness.await(() -> AdService.hits("ads.example/monitor/imp") > 0, 5000));

		banner.performClick();
		assertEquals("http://ads.example/click?ad=banner", nextStartedActivity().getDataString());
		assertTrue(AppHarness.await(() -> AdService.hits("ads.example/monitor/click") > 0, 5000));

		sdk.setBannerVisible(false);
		assertEquals(View.GONE, banner.getVisibility());
		sdk.setBannerVisible(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void interstitialPreloadsShowsClosesAndOpensOnTap() {
		// with no ad preloaded the view hides itself, and a rotation leaves it so
		InterstitialAdView empty = new InterstitialAdView(host, () -> {});
		empty.dispatchConfigurationChanged(new Configuration());
		assertEquals(View.GONE, empty.getVisibility());

		sdk.setInsertAdPid("insert-demo");
		assertTrue(AppHarness.await(() -> sdk.isInsertAdPrepared(), 10000));
		assertTrue(sdk.showInsertAd(host, slot));
		assertNotNull(AppHarness.await(() -> AppHarness.picture(slot), 10000));
		// the close button sits beside the picture
		ViewGroup frame = (ViewGroup) AppHarness.picture(slot).getParent();
		frame.getChildAt(1).performClick();
		assertEquals(0, slot.getChildCount());
		assertNull(sdk.mInsertAdView);

		// showing took the ad and fetched the next one
		assertTrue(AppHarness.await(() -> sdk.isInsertAdPrepared(), 10000));
		assertTrue(sdk.showInsertAd(host, slot));
		AppHarness.await(() -> AppHarness.picture(slot), 10000).performClick();
		assertEquals(0, slot.getChildCount());
		assertEquals("http://ads.example/click?ad=insert", nextStartedActivity().getDataString());
	}

	@Test
	public void scoresAreEarnedByAnInstallReportThenReadAndLowered() {
		sdk.setAdWallAdPid("wall-demo");
		sdk.setAccount("10001");
		// a wall page served to this unit and account, then the install report of its first row
		AdClient client = AdClient.getInstance(host);
		Ad row = (Ad) client.requestAdList("wall-demo", 1).getAdList().get(0);
		assertTrue(client.postCpaAction(row.getCpapostkey()));
		// a second report of that key, and a key no wall page served, credit nothing
		assertTrue(client.postCpaAction(row.getCpapostkey()));
		assertTrue(client.postCpaAction("unknown-key"));
		assertEquals(row.getScore(), AdService.score("wall-demo", "10001"));
		final Object[] got = new Object[3];
		sdk.getScore(new GetScoreCallback() {
			public void onSuccess(int score) {
				got[0] = score;
			}

			public void onException(String msg) {
				got[0] = msg;
			}
		});
		assertEquals(row.getScore(), AppHarness.await(() -> got[0], 5000));
		SubScoreCallback sub = new SubScoreCallback() {
			public void onSuccess(int score) {
				got[1] = score;
			}

			public void onException(String msg) {
				got[2] = msg;
			}
		};
		sdk.subScore(30, sub);
		assertEquals(row.getScore() - 30, AppHarness.await(() -> got[1], 5000));
		// more than the balance: the service's message, and the balance stays
		sdk.subScore(100, sub);
		assertEquals("积分不足", AppHarness.await(() -> got[2], 5000));
		assertEquals(row.getScore() - 30, AdService.score("wall-demo", "10001"));
	}
}
