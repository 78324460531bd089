/*
 * Routes clicks on the exchange list screen by view id: back cancels the screen, and the record
 * button opens the record list.
 */
package com.belmenia.zhuanff;

import android.view.View;

import com.ralnevio.v4.util.AppCache;

/**
 * 兑换列表界面点击事件
 *
 */
class ExchangeListClickListener implements View.OnClickListener {

	ExchangeListFragment fragment;

	ExchangeListClickListener(ExchangeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.pic_back:
			fragment.onBackCancel();
			break;
		//跳转兑换明细
		case R.id.exchange_record:
			// The "position" cache entry is set to "2" before RecordFragment is shown.
			AppCache.putCached("position", "2");
			fragment.showChildFragment(RecordFragment.newInstance());
			break;
		default:
			break;

		}

	}
}
