/*
 * Loads an image from the app's assets under winads/offers/ as a Drawable and sets its target
 * density to the current display.
 */
package com.ralnevio.v4.offer;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

public class AssetImageLoader {
	static String assetDir = "winads/offers/";
	/**
	 * load a named asset and return its corresponding Drawable.
	 */
	static public Drawable loadFromAssets(Context context, String filename) {
		Drawable dw = null;
		try {
			InputStream is = context.getAssets().open(assetDir + filename);
			dw = Drawable.createFromStream(is, filename);
			is.close();
			// Bitmap and nine-patch drawables get the display metrics as their target density, so
			// they scale like resource images. Other drawable types are returned unchanged.
			if (dw instanceof BitmapDrawable) {
				((BitmapDrawable) dw).setTargetDensity(context.getResources().getDisplayMetrics());
			} else if (dw instanceof NinePatchDrawable) {
				((NinePatchDrawable) dw).setTargetDensity(context.getResources().getDisplayMetrics());
			}

		} catch (IOException e) {
			// If open fails, for example because the asset is missing, dw is still null and null
			// is returned.
			e.printStackTrace();
		}
		return dw;
	}
}
