package com.ralnevio.v4.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads images by URL off the main thread (through ImageFileCache's file cache), keeps them in
 * memory, and hands each to its callback on the main thread.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private Context context;
	private Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private Handler handler = new Handler(Looper.getMainLooper());

	private ImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * An empty URL, or an image that cannot be had, leaves the view as it is.
	 */
	public void loadImage(final ImageView imageView, final String url, final ImageCallback callback) {
		if (AppUtils.isEmpty(url)) {
			return;
		}
		Bitmap cached;
		synchronized (cache) {
			cached = cache.get(url);
		}
		if (cached != null) {
			callback.onImageLoaded(imageView, new BitmapDrawable(context.getResources(), cached));
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = new ImageFileCache().loadBitmap(context, url);
				if (bitmap == null) {
					return;
				}
				synchronized (cache) {
					cache.put(url, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(imageView, new BitmapDrawable(context.getResources(), bitmap));
					}
				});
			}
		}.start();
	}
}
