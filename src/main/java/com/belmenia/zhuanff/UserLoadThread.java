/*
 * Refreshes the owner's user from the server off the main thread, then reopens
 * AppUtils.userSyncIdle even when the fetch throws.
 */
package com.belmenia.zhuanff;

import com.ralnevio.v4.api.ApiClient;
import com.ralnevio.v4.util.AppUtils;

class UserLoadThread extends Thread {

	final TaskListFragment owner;
	
	UserLoadThread(TaskListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			ApiClient.fetchUser( owner.user);
		} catch (Exception e) {
		}
		AppUtils.userSyncIdle = true;
	}

}
