package com.ad.android.sdk.api;

import android.view.View;

/**
 * The title bar's refresh button: empties the wall and loads it again from the first page.
 */
class RefreshClickListener implements View.OnClickListener {
	private final AdWallActivity activity;

	RefreshClickListener(AdWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.list.clear();
		activity.nextPage = 1;
		activity.adapter.notifyDataSetChanged();
		activity.showProgressDialog("正在获取数据...", true);
		activity.getAd();
	}
}
