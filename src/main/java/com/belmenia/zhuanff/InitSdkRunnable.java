/*
 * Posted with a delay by TaskListFragment.onCreate so that its initSdks runs later.
 */
package com.belmenia.zhuanff;

class InitSdkRunnable implements Runnable {

	final TaskListFragment owner;
	
	InitSdkRunnable(TaskListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.initSdks();
	}

}
