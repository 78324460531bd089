package com.ralnevio.v4.util;

import android.content.Context;

/**
 * The same look-ups as ResourceHelper, under the names the wall's list rows use.
 */
public class ResourceUtils {
	public static int getId(Context context, String name) {
		return ResourceHelper.getId(context, name);
	}

	public static int getLayoutId(Context context, String name) {
		return ResourceHelper.getLayout(context, name);
	}
}
