package com.ralnevio.v4.ad;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralnevio.v4.util.ImageCallback;

/**
 * Puts the loaded drawable straight into the ImageView it was loaded for.
 */
class ImageLoadCallback implements ImageCallback {
	final InterstitialAdView owner;

	ImageLoadCallback(InterstitialAdView owner) {
		this.owner = owner;
	}

	@Override
	public void onImageLoaded(ImageView view, Drawable drawable) {
		view.setImageDrawable(drawable);
	}
}
