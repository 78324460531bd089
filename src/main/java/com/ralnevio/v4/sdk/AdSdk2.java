/*
 * A static facade over a downloadable plugin. Each API call checks UpdateManager's readiness. When
 * the plugin is ready, the call goes straight to the matching PluginManager method. Otherwise send
 * wraps the method name and arguments in an ActionTask, queues it, and triggers an update check so
 * the call can be replayed later. initialize stores the credentials and sets the application
 * context that send's network check reads. It then loads a valid local plugin or requests one.
 */
package com.ralnevio.v4.sdk;

import android.content.Context;

import com.ralnevio.v4.plugin.AppContextHolder;
import com.ralnevio.v4.plugin.PluginManager;
import com.ralnevio.v4.plugin.UpdateManager;
import com.ralnevio.v4.util.AppUtils;
import com.ralnevio.v4.download.Downloader;
import com.ralnevio.v4.task.ActionQueue;
import com.ralnevio.v4.task.ActionTask;
import com.ralnevio.v4.config.ApiMethodNames;
import com.ralnevio.v4.config.Limits;
import com.ralnevio.v4.config.PluginStrings;
import com.ralnevio.v4.config.PrefsStore;

/**
 * SDK entry point. Calls made while the plugin is not ready are queued and
 * run once it has been loaded; otherwise they go straight to the plugin.
 */
public class AdSdk2 {
	
	//--- 初始化
	
	public static void init(){
		// Before the plugin is ready, the feedback call is queued under its ApiMethodNames key
		// instead of being run.
		if(!isPluginReady()){
			send(ApiMethodNames.getInstance().getFeedback(), null, null);
		}else{
			PluginManager.getInstance().feedback();
		}
	}

	/**
	 * Stores the value and hands it to the plugin if it is already ready.
	 */
	public static void startSession(Context context, String activityName) {
		// The name is persisted first so it outlasts the wait for a plugin. It is passed on
		// directly only when a context exists and the plugin is ready.
		PrefsStore.setActivityName(context, activityName);
		if (AppContextHolder.getInstance().getContext() != null
				&& UpdateManager.getInstance().isPluginReady()) {
			PluginManager.getInstance().setActivityName(context, activityName);
		}
	}

	/**
	 * Initializes the SDK. 
	 * 
	 * @param context .
	 * @param productId the app-id.
	 * @param appSecret .
	 */
	public static void initialize(Context context, String productId, String appSecret) {
		PrefsStore.setAppProdId(context, productId);
		PrefsStore.setAppSecret(context, appSecret);
		
		AppContextHolder.getInstance().init(context);
		UpdateManager.getInstance().reset();
		
		// There are three paths. A ready local plugin is loaded and initialized. A local plugin
		// that is not ready is loaded only if isPluginValid passes. With no local plugin, only an
		// update check is started.
		if (UpdateManager.getInstance().hasLocalPlugin()) {
			if (!UpdateManager.getInstance().isPluginReady()) {
				if (UpdateManager.getInstance().isPluginValid()) {
					UpdateManager.getInstance().loadPlugin();

					PluginManager.getInstance().setVersion(
							PluginStrings.getVersionName());
					// Group 8000 is never forwarded, so the plugin receives a project group only
					// when it differs from 8000.
					if(Limits.getProjectGroup().intValue() != 8000){
						PluginManager.getInstance().setProjectGroup(Limits.getProjectGroup());
					}
					PluginManager.getInstance().dispatchInit(context,
							productId, appSecret, Boolean.valueOf(false));
				}
			} else {
				UpdateManager.getInstance().loadPlugin();

				PluginManager.getInstance().setVersion(
						PluginStrings.getVersionName());
				if(Limits.getProjectGroup().intValue() != 8000){
					PluginManager.getInstance().setProjectGroup(Limits.getProjectGroup());
				}
				PluginManager.getInstance().dispatchInit(context, productId,
						appSecret, Boolean.valueOf(false));
			}

			if (UpdateManager.getInstance().isUpdateDue())
				UpdateManager.getInstance().checkUpdate();
		} else {
			UpdateManager.getInstance().checkUpdate();
		}
	}

	/**
	 * This method and the request methods below share one shape: when ready, a direct
	 * PluginManager call; when not ready, send with the method's ApiMethodNames key.
	 */
	public static void trackEvent(ListCallback listener) {
		if (!isPluginReady())
			send(ApiMethodNames.getInstance().getEarnPointsListener(), listener, null);
		else
			PluginManager.getInstance().setEarnPointsListener(listener);
	}

	public static void trackEvent(String userParam) {
		if (!isPluginReady())
			send(ApiMethodNames.getInstance().getUserParam(), userParam, null);
		else
			PluginManager.getInstance().setUserParam(userParam);
	}

	/**
	 * Returns the plugin's answer when it is ready. Otherwise it returns send's result, which is
	 * true once the call is queued and false only without network.
	 */
	public static boolean queryOffersByType(int points, ResultCallback callback) {
		if (!isPluginReady()){
			return send(ApiMethodNames.getInstance().getAwardPoints(), Integer.valueOf(points), callback);
		}else{
			return PluginManager.getInstance().awardPoints(
					Integer.valueOf(points), callback).booleanValue();
		}
	}
	
	public static boolean queryOfferStatus(int points, KeyCallback listener) {
		if (!isPluginReady())
			return send(ApiMethodNames.getInstance().getSpendPoints(), Integer.valueOf(points), listener);
		else
			return PluginManager.getInstance().spendPoints(
					Integer.valueOf(points), listener).booleanValue();
	}

	public static boolean requestInfo(DataCallback listener) {
		if (!isPluginReady())
			return send(ApiMethodNames.getInstance().getPoints(), listener, null);
		else
			return PluginManager.getInstance().getPoints(listener)
					.booleanValue();
	}
	
	public static boolean requestError(ErrorCallback callback){
		if (!isPluginReady())
			return send(ApiMethodNames.getInstance().getAdSource(), callback, null);
		else
			return PluginManager.getInstance().requestAdSource(callback)
					.booleanValue();
	}
	
	public static boolean requestList(RequestCallback callback){
		if (!isPluginReady())
			return send(ApiMethodNames.getInstance().getShowAppOffers(), callback, null);
		else
			return PluginManager.getInstance().showAppOffers(callback)
					.booleanValue();
	}
	
	//--- 私有方法
	
	/**
	 * Queues the call for the plugin and starts an update or runs the queue.
	 * 
	 * @return false if there is no network, true otherwise.
	 */
	private static boolean send(String methodId, Object p1, Object p2) {
		// Without network nothing is queued. Only the ad-source-list call from fetchUserInfo gets
		// its ErrorCallback told no network, and p1 is cast to ErrorCallback for that. Other
		// callers just see false.
		if(!AppUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())){
			if((methodId.equals(ApiMethodNames.getInstance().getAdSourceList()))&&p1 != null){
				((ErrorCallback)p1).onError("no network");
			}
			return false;
		}
		
		try {
			// The task keeps the method name and both arguments so ActionQueue can replay the call
			// against the plugin.
			ActionTask task = new ActionTask(methodId, p1, p2);
			ActionQueue.getInstance().enqueue(task);

			// Facade methods reach send only after seeing the plugin not ready. The ready branch
			// therefore covers a plugin that became ready between that check and this one.
			if (!UpdateManager.getInstance().isPluginReady()) {
				// Trigger a remote update if one isn't already active
				if (!Downloader.getInstance().isBusy())
					UpdateManager.getInstance().checkUpdate();

			} else {
				// Plugin already up to date, just dequeue and fire..
				ActionQueue.getInstance().runAll();
			}
		} catch (Exception e) {
		}
		
		// Any exception while queueing is swallowed, and the call still reports true.
		return true;
	}
	
	/**
	 * 
	 * @return true if the plugin is ready.
	 */
	private static boolean isPluginReady() {
		return UpdateManager.getInstance().isPluginReady();
	}

	public static boolean fetchUserInfo(ErrorCallback listener) {
		if (!isPluginReady()) {
			// The only call whose callback send notifies when there is no network.
			return send(ApiMethodNames.getInstance().getAdSourceList(), listener, null);
		} else {
			return PluginManager.getInstance().requestAdSourceList(listener)
					.booleanValue();
		}
	}
	
	/**
	 * sendEvent and sendLog differ only in their ApiMethodNames key and PluginManager method. The
	 * event string is the sole argument.
	 */
	public static boolean sendEvent(String event){
		if (!isPluginReady())
			return send(ApiMethodNames.getInstance().getAdEffect(), event, null);
		else
			return PluginManager.getInstance().requestAdEffect(event)
					.booleanValue();
	}
	
	public static boolean sendLog(String event){
		if (!isPluginReady())
			return send(ApiMethodNames.getInstance().getAppSignInEffect(), event, null);
		else
			return PluginManager.getInstance().requestAppSignInEffect(event)
					.booleanValue();
	}
}
