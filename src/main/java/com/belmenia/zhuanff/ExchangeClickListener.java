/*
 * Forwards every click to ExchangeFragment.onExchangeClick with the clicked view's id, which picks
 * the exchange category.
 */
package com.belmenia.zhuanff;

import android.view.View;

class ExchangeClickListener implements View.OnClickListener {

	final ExchangeFragment owner;

	ExchangeClickListener(ExchangeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.onExchangeClick(v.getId());
	}
}
