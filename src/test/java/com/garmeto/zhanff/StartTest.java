/*
 * Checks the launcher's start: the navigation bar shows its four tab labels, the content frame
 * holds the home fragment, and registration caches a user within 10 seconds. A simulated tap on
 * tab 1 then swaps in the task list fragment and marks index 1 as selected.
 */
package com.garmeto.zhanff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belmenia.zhuanff.HomeFragment;
import com.belmenia.zhuanff.TaskListFragment;
import com.garmeto.zhanff.wxapi.WXEntryActivity;
import com.ralnevio.v4.util.AppCache;

@RunWith(RobolectricTestRunner.class)
public class StartTest {


	@Test
	public void opensOnHomeTabAndSwitchesTabsOnTap() {
		WXEntryActivity activity = AppHarness.launch();
		assertTrue(AppHarness.texts(activity.rnb).containsAll(java.util.Arrays.asList("首页", "赚钱", "兑换", "我")));
		assertTrue(AppHarness.content(activity) instanceof HomeFragment);
		assertNotNull(AppHarness.await(() -> AppCache.getCached("user"), 10000));

		AppHarness.tapTab(activity, 1);

		assertTrue(AppHarness.content(activity) instanceof TaskListFragment);
		assertEquals(1, activity.rnb.getSelectedChildPosition());
	}
}
