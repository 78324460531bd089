/*
 * Main-thread handler that answers every message, whatever its code, by rebuilding the owning
 * fragment's exchange list.
 */
package com.belmenia.zhuanff;

import android.os.Handler;
import android.os.Message;

/**
 * 列表界面刷新handler
 *
 */
class ExchangeHandler extends Handler {

	ExchangeListFragment fragment;

	ExchangeHandler(ExchangeListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.updateList();
	}
}
