/*
 * On a tap on an ad row's detail area, opens AppDetailActivity in a new task and passes the row's
 * Ad, taken from the view tag, as the "AD" extra.
 */
package com.ad.android.sdk.api;

import android.content.Intent;
import android.view.View;

import com.ralnevio.v4.model.Ad;

class OpenDetailListener implements android.view.View.OnClickListener {
    final AdAdapter adapter;

    OpenDetailListener(AdAdapter adadapter) {
        adapter = adadapter;
    }

    @Override
    public void onClick(View view) {
        try {
            Ad ad = (Ad) view.getTag();
            Intent intent = new Intent();
            intent.setClass(adapter.activity, AppDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // putExtra accepts the Ad only because it is Serializable or Parcelable, so it reaches
            // the detail screen as a copy.
            intent.putExtra("AD", ad);
            adapter.activity.startActivity(intent);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
