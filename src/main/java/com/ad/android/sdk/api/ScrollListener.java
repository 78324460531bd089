package com.ad.android.sdk.api;

import android.widget.AbsListView;

import com.ralnevio.v4.util.Logger;

/**
 * Records the list's scroll position on the activity, and when the scroll state changes with the
 * last row in view, requests the next page of ads.
 */
class ScrollListener implements android.widget.AbsListView.OnScrollListener {
    final AdWallActivity activity;

    ScrollListener(AdWallActivity adwallactivity) {
        activity = adwallactivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        Logger.info("onScroll");
        activity.mFirstVisibleItem = i;
        activity.mVisibleItemCount = j;
        activity.mTotalItemCount = k;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        Logger.info((new StringBuilder("onScrollStateChanged")).append(i).toString());
        // Loads the next page only when more pages exist, the last row is reached and over 1000 ms
        // have passed since the last load; for example first 5, visible 5, total 10 triggers it.
        if (System.currentTimeMillis() - activity.lastTime > 1000L && activity.hasNext && activity.mFirstVisibleItem + activity.mVisibleItemCount >= activity.mTotalItemCount) {
            // The page number is raised before getAd because the loader reads nextPage.
            activity.nextPage++;
            activity.getAd();
            activity.lastTime = System.currentTimeMillis();
        }
    }
}
