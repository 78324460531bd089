/*
 * Puts the drawable that the image loader delivers into the view it names. The detail screen uses
 * it for each detail image in the strip.
 */
package com.ad.android.sdk.api;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralnevio.v4.util.ImageCallback;

/**
 * 介绍图片
 * 
 */
class ImageLoadCallback implements ImageCallback {

    private final AppDetailActivity activity;

    ImageLoadCallback(AppDetailActivity appDetailActivity) {
        activity=appDetailActivity;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
