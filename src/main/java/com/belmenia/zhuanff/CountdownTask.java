/*
 * Timer task that hands each countdown step to the UI thread on every tick; secondsLeft holds the
 * remaining count that the step reads and changes.
 */
package com.belmenia.zhuanff;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	
	final PhoneBindFragment fragment;
	
	int secondsLeft = 60;
	
	CountdownTask(PhoneBindFragment phoneBindFragment) {
		this.fragment = phoneBindFragment;
	}

	@Override
	public void run() {
		fragment.activitycontext.runOnUiThread(new CountdownTickRunnable(this));
	}

}
