package com.ad.android.sdk.api;

import android.view.View;

/**
 * The "奖励说明" bar: opens the reward instructions dialog.
 */
class RewardClickListener implements View.OnClickListener {
	private final AdWallActivity activity;

	RewardClickListener(AdWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTextDialog();
	}
}
