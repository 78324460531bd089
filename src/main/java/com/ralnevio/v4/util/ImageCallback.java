package com.ralnevio.v4.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Receives an image that ImageLoader fetched, on the main thread, with the view it was asked for.
 */
public interface ImageCallback {
	public void onImageLoaded(ImageView imageView, Drawable drawable);
}
