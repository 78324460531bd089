package com.ralnevio.v4.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralnevio.v4.config.ApiMethodNames;
import com.ralnevio.v4.log.Logger;
import com.ralnevio.v4.sdk.DataCallback;
import com.ralnevio.v4.sdk.ErrorCallback;
import com.ralnevio.v4.sdk.KeyCallback;
import com.ralnevio.v4.sdk.ListCallback;
import com.ralnevio.v4.sdk.RequestCallback;
import com.ralnevio.v4.sdk.ResultCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holds the loaded plugin object and hands each SDK call to the plugin method of the matching
 * ApiMethodNames name. Before a plugin is loaded every call does nothing and reports false.
 */
public class PluginManager {
	private static PluginManager instance;
	private Object plugin;

	public static synchronized PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	void setPlugin(Object plugin) {
		this.plugin = plugin;
	}

	boolean hasPlugin() {
		return plugin != null;
	}

	/**
	 * Calls the plugin's public method of this name that takes as many arguments. The result is the
	 * method's own Boolean, TRUE for other methods, or FALSE when there is no plugin, no such
	 * method, or the call throws.
	 */
	private Boolean invoke(String name, Object... args) {
		Object target = plugin;
		if (target == null) {
			return Boolean.FALSE;
		}
		try {
			for (Method method : target.getClass().getMethods()) {
				if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
					Object result = method.invoke(target, args);
					return result instanceof Boolean ? (Boolean) result : Boolean.TRUE;
				}
			}
			Logger.error("PluginManager", "plugin has no method " + name);
		} catch (InvocationTargetException e) {
			Logger.error("PluginManager", name + ": " + e.getCause());
		} catch (Exception e) {
			Logger.error("PluginManager", name + ": " + e);
		}
		return Boolean.FALSE;
	}

	private ApiMethodNames names() {
		return ApiMethodNames.getInstance();
	}

	// --- the host activity's lifecycle and keys (AdActivity)

	public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
		invoke(names().getActivityOnCreate(), activity, savedInstanceState);
	}

	/** called from AdActivity.onDestroy */
	public void onActivityDestroy() {
		invoke(names().getActivityOnDestroy());
	}

	public Boolean onActivityKeyDown(Integer keyCode, KeyEvent event) {
		return invoke(names().getActivityOnKeyDown(), keyCode, event);
	}

	public void onActivityRestoreInstanceState(Bundle savedInstanceState) {
		invoke(names().getActivityOnRestoreInstanceState(), savedInstanceState);
	}

	public void onActivitySaveInstanceState(Bundle outState) {
		invoke(names().getActivityOnSaveInstanceState(), outState);
	}

	// --- set-up (AdSdk2.initialize, startSession, and after a download)

	public void setVersion(String versionName) {
		invoke(names().getVersion(), versionName);
	}

	public void setProjectGroup(Integer projectGroup) {
		invoke(names().getProjectGroup(), projectGroup);
	}

	/** the plugin's own start: context, app id, app secret, debug flag */
	public void dispatchInit(Context context, String appId, String secret, Boolean debug) {
		invoke("init", context, appId, secret, debug);
	}

	/** the class name of the host activity the plugin opens */
	public void setActivityName(Context context, String activityName) {
		invoke("setActivityName", context, activityName);
	}

	// --- AdSdk2's calls

	/** AdSdk2.init */
	public void feedback() {
		invoke(names().getFeedback());
	}

	public void setUserParam(String userParam) {
		invoke(names().getUserParam(), userParam);
	}

	public void setEarnPointsListener(ListCallback listener) {
		invoke(names().getEarnPointsListener(), listener);
	}

	public Boolean showAppOffers(RequestCallback callback) {
		return invoke(names().getShowAppOffers(), callback);
	}

	public Boolean getPoints(DataCallback callback) {
		return invoke(names().getPoints(), callback);
	}

	public Boolean spendPoints(Integer points, KeyCallback callback) {
		return invoke(names().getSpendPoints(), points, callback);
	}

	public Boolean awardPoints(Integer points, ResultCallback callback) {
		return invoke(names().getAwardPoints(), points, callback);
	}

	public Boolean requestAdSource(ErrorCallback callback) {
		return invoke(names().getAdSource(), callback);
	}

	public Boolean requestAdSourceList(ErrorCallback callback) {
		return invoke(names().getAdSourceList(), callback);
	}

	public Boolean requestAdEffect(String event) {
		return invoke(names().getAdEffect(), event);
	}

	public Boolean requestAppSignInEffect(String event) {
		return invoke(names().getAppSignInEffect(), event);
	}
}
