/*
 * Routes detail-screen clicks: the close button backs out, and the exchange button submits only
 * after validateInput passes; other ids are ignored.
 */
package com.belmenia.zhuanff;

import android.view.View;

class ExchangeDetailClickListener implements View.OnClickListener {

	final ExchangeDetailFragment owner;
	
	ExchangeDetailClickListener(ExchangeDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_close:
			owner.onBackCancel();
			break;
		case R.id.btn_duihuan:
			if ( owner.validateInput() ) owner.submitExchange();
			break;
		default:
			break;
		}
	}

}
