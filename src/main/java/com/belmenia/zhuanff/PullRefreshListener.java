/*
 * Pull-to-refresh hook for the record list. It reloads without the wait dialog, so completion ends
 * the list's refresh state instead.
 */
package com.belmenia.zhuanff;

import com.belmenia.model.RefreshListener;

class PullRefreshListener implements RefreshListener {
	
	final RecordFragment fragment;
	
	PullRefreshListener(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadRecords(false);
	}

}
