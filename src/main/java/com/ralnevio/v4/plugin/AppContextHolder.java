package com.ralnevio.v4.plugin;

import android.content.Context;

/**
 * The application context AdSdk2.initialize was given; null before that.
 */
public class AppContextHolder {
	private static AppContextHolder instance;
	private Context context;

	public static synchronized AppContextHolder getInstance() {
		if (instance == null) {
			instance = new AppContextHolder();
		}
		return instance;
	}

	public void init(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	public Context getContext() {
		return context;
	}
}
