package com.ralnevio.v4.util;

import android.content.Context;

/**
 * Looks up the ids of the SDK's layouts and views by name in the host app's package, so the SDK
 * needs no R class of its own. An unknown name gives 0.
 */
public class ResourceHelper {
	public static int getViewId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
}
