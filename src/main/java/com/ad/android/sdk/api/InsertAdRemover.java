/*
 * When the inserted ad is dismissed, removes its view from its parent, clears sdk.mInsertAdView
 * and shows the banner again if mBannerStatus is set.
 */
package com.ad.android.sdk.api;

import android.view.ViewGroup;

import com.ralnevio.v4.ad.DismissListener;

class InsertAdRemover implements DismissListener {

    private final AdSdk sdk;

    InsertAdRemover(AdSdk adSdk) {
        this.sdk=adSdk;
    }

    @Override
    public void onDismiss() {
        // If the view has no parent or is already null, the first statement throws, and the catch
        // skips the remaining steps.
        try {
            ((ViewGroup) sdk.mInsertAdView.getParent()).removeView(sdk.mInsertAdView);
            sdk.mInsertAdView = null;
            if (sdk.mBannerStatus) {
                sdk.setBannerVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
