/*
 * An untitled activity whose behavior comes from the PluginManager singleton. Creation,
 * destruction, key presses and instance-state save and restore are all forwarded to the plugin, so
 * what it shows is decided there.
 */
package com.ralnevio.v4.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.ralnevio.v4.plugin.PluginManager;

/**
 * Full-screen activity that forwards its lifecycle and key events to the plugin.
 */
public class AdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any setContentView, so it runs before the plugin
		// receives the activity.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		PluginManager.getInstance().onActivityCreate(this,
				savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The plugin is notified first, while the activity is still intact, and only then does the
		// framework teardown run.
		PluginManager.getInstance().onActivityDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the plugin returns true, the key is consumed and the default handling, such as Back
		// finishing the activity, is skipped.
		return (PluginManager.getInstance()
				.onActivityKeyDown(Integer.valueOf(keyCode), event).booleanValue())
				|| (super.onKeyDown(keyCode, event));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		PluginManager.getInstance().onActivityRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PluginManager.getInstance().onActivitySaveInstanceState(outState);
	}
	
}
