package com.ralnevio.v4.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Drawables built from image files at the asset root.
 */
public class UiUtils {

	/**
	 * A missing or unreadable asset is printed and gives null.
	 */
	public static Drawable loadDrawable(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			Bitmap image = BitmapFactory.decodeStream(in);
			return image == null ? null : new BitmapDrawable(context.getResources(), image);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Shows the pressed image while pressed and the normal one otherwise.
	 */
	public static Drawable loadDrawable(Context context, String normal, String pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, loadDrawable(context, pressed));
		drawable.addState(new int[] {}, loadDrawable(context, normal));
		return drawable;
	}
}
