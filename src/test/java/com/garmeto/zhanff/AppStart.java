package com.garmeto.zhanff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.garmeto.zhanff.wxapi.WXEntryActivity;
import com.ralnevio.v4.util.AppCache;

/**
 * The start: boots the app under Robolectric as the host (Android) would, with the stub server
 * already running (see README), then prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		WXEntryActivity activity = AppHarness.launch();
		AppHarness.await(() -> AppCache.getCached("user"), 10000);
		AppHarness.idle(2000);
		System.out.println("--- screen ---");
		for (String text : AppHarness.texts(activity.getWindow().getDecorView()))
			System.out.println(text);
		System.out.println("--- screenshot: " + AppHarness.screenshot(activity, "target/start.png"));
	}
}
