package com.ad.android.sdk.api;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's child views so a recycled row skips findViewById; AdAdapter.getView stores it
 * as that row's tag.
 */
class ViewHolder {
    ImageView icon;
    TextView unit;
    TextView title;
    TextView desc1;
    TextView desc2;
    TextView value;
    TextView download;
    View downLayout;
    View adDetail;
    final AdAdapter adapter;

    ViewHolder(AdAdapter adadapter) {
        adapter = adadapter;
    }
}
