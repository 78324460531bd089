/*
 * Callback passed to AdSdk2.requestList, holding the task list fragment that issued it.
 */
package com.belmenia.zhuanff;

import com.ralnevio.v4.sdk.RequestCallback;

class AdWallCallback implements RequestCallback {

	final TaskListFragment owner;

	AdWallCallback(TaskListFragment owner) {
		this.owner = owner;
	}

}
