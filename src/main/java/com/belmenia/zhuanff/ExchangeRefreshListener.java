/*
 * Pull-to-refresh reloads from the server without the wait dialog and finishes with
 * onRefreshComplete instead.
 */
package com.belmenia.zhuanff;

import com.belmenia.model.RefreshListener;

/**
 * 列表刷新事件监听器
 *
 */
class ExchangeRefreshListener implements RefreshListener {

	ExchangeListFragment fragment;

	ExchangeRefreshListener(ExchangeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadData(false);
	}
}
