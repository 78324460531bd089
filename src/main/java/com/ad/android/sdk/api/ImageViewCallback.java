/*
 * Puts each loaded icon drawable onto the image view it was requested for.
 */
package com.ad.android.sdk.api;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralnevio.v4.util.ImageCallback;

class ImageViewCallback implements ImageCallback {
    final AdAdapter adapter;

    ImageViewCallback(AdAdapter adadapter) {
        adapter = adadapter;
    }

    @Override
    public void onImageLoaded(ImageView imageview, Drawable drawable) {
        imageview.setImageDrawable(drawable);
    }
}
