package com.belmenia.zhuanff;

import com.garmeto.zhanff.AppHarness;

/**
 * Robolectric starts this in place of EarnApplication (its "Test" name convention): each test's
 * application starts as in a new process, then runs EarnApplication's own start.
 */
public class TestEarnApplication extends EarnApplication {

	@Override
	public void onCreate() {
		try {
			AppHarness.freshProcess(this);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
