package com.ralnevio.v4.ad;

import android.view.View;

/**
 * Tapping the ad first dismisses the overlay, then launches the ad with clicked true.
 */
class ImageClickListener implements View.OnClickListener {
	final InterstitialAdView owner;

	ImageClickListener(InterstitialAdView owner) {

		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.removeAllViews();
		this.owner.setVisibility(View.GONE);
		this.owner.listener.onDismiss();
		this.owner.showAd(true);
	}
}
