package com.garmeto.zhanff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.belmenia.domain.User;
import com.garmeto.zhanff.wxapi.WXEntryActivity;
import com.ralnevio.v4.util.AppCache;

/**
 * The start: boots the app under Robolectric as the host (Android) would, against the stub server
 * (the one running on stub.port, else one started in this JVM by TestEarnApplication), then prints
 * the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		WXEntryActivity activity = AppHarness.launch();
		User user = AppHarness.await(() -> (User) AppCache.getCached("user"), 10000);
		System.out.println(user == null ? "--- not registered (is the stub server reachable?)"
				: "--- registered user " + user.getUser_id() + ", points " + user.getPoints());
		AppHarness.idle(2000);
		System.out.println("--- screen ---");
		for (String text : AppHarness.texts(activity.getWindow().getDecorView()))
			System.out.println(text);
		System.out.println("--- screenshot: " + AppHarness.screenshot(activity, "target/start.png"));
	}
}
