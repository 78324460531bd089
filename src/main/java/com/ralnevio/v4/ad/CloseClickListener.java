package com.ralnevio.v4.ad;

import android.view.View;

/**
 * Close button: hides the overlay and notifies the listener without launching the ad.
 */
class CloseClickListener implements View.OnClickListener {
	final InterstitialAdView owner;

	CloseClickListener(InterstitialAdView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.removeAllViews();
		this.owner.setVisibility(View.GONE);
		this.owner.listener.onDismiss();
	}
}
