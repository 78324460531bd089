package com.ralnevio.v4.ad;

import android.view.View;

import com.ralnevio.v4.util.Logger;

/**
 * Forwards taps on the banner to the controller, along with the tapped view.
 */
class BannerClickListener implements View.OnClickListener {
	final BannerAdView owner;

	BannerClickListener(BannerAdView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.adController.onAdClick(v);

		Logger.log("bannerAdView click");
	}
}
