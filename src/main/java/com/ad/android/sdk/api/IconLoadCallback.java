/*
 * Puts the drawable that the image loader delivers into the view it names. The detail screen uses
 * it for the app icon.
 */
package com.ad.android.sdk.api;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralnevio.v4.util.ImageCallback;

/**
 * 图标
 * 
 */
class IconLoadCallback implements ImageCallback {

    private final AppDetailActivity activity;

    IconLoadCallback(AppDetailActivity appDetailActivity) {
        activity=appDetailActivity;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
