package com.ralnevio.v4.task;

import com.ralnevio.v4.sdk.AdSdk2;
import com.ralnevio.v4.sdk.DataCallback;
import com.ralnevio.v4.sdk.ErrorCallback;
import com.ralnevio.v4.sdk.KeyCallback;
import com.ralnevio.v4.sdk.ListCallback;
import com.ralnevio.v4.sdk.RequestCallback;
import com.ralnevio.v4.sdk.ResultCallback;
import com.ralnevio.v4.config.ApiMethodNames;

/**
 * One queued SDK call. The action name picks which AdSdk2 method runs, and the two arguments are
 * cast to whatever that method needs.
 */
public class ActionTask {
	private String actionName;
	private Object argument;
	private Object secondArgument;

	/**
	 * arg1 and arg2 must match the types the chosen run method casts to. A mismatch is not caught
	 * here; it only shows up as a ClassCastException when execute runs.
	 */
	public ActionTask(String actionName, Object arg1, Object arg2) {
		this.actionName = actionName;
		this.argument = arg1;
		this.secondArgument = arg2;
	}

	private boolean runShowAppOffers() {
		return AdSdk2.requestList((RequestCallback) this.argument);
	}

	private boolean runGetPoints() {
		return AdSdk2.requestInfo((DataCallback) this.argument);
	}

	/**
	 * Both arguments are required. A null first argument fails at intValue().
	 */
	private boolean runSpendPoints() {
		Integer points = (Integer) this.argument;
		KeyCallback callback = (KeyCallback) this.secondArgument;
		return AdSdk2.queryOfferStatus(points.intValue(), callback);
	}

	private boolean runAwardPoints() {
		Integer points = (Integer) this.argument;
		ResultCallback callback = (ResultCallback) this.secondArgument;
		return AdSdk2.queryOffersByType(points.intValue(), callback);
	}

	private boolean runSetUserParam() {
		AdSdk2.trackEvent((String) this.argument);
		return true;
	}

	private boolean runRequestAdSource() {
		return AdSdk2.requestError((ErrorCallback) this.argument);
	}

	private boolean runRequestAdSourceList() {
		return AdSdk2.fetchUserInfo((ErrorCallback) this.argument);
	}

	private boolean runRequestAdEffect() {
		return AdSdk2.sendEvent((String) this.argument);
	}

	private boolean runSetEarnPointsListener() {
		AdSdk2.trackEvent((ListCallback) this.argument);
		return true;
	}

	private boolean runRequestAppSignInEffect() {
		return AdSdk2.sendLog((String) this.argument);
	}

	private boolean runFeedback() {
		AdSdk2.init();
		return true;
	}

	/**
	 * Two tasks match when their action names are equal, whatever their arguments. This lets the
	 * queue keep at most one pending task per action. Throws if this task's own name is null.
	 */
	public Boolean matches(ActionTask t) {
		if (t == null) {
			return false;
		} else {
			return getActionName().equals(t.getActionName());
		}
	}

	public String getActionName() {
		return this.actionName;
	}

	/**
	 * Compares the name against each known method name in turn. An unknown name runs nothing and
	 * returns false. Otherwise the result is what the AdSdk2 call reports, or true for calls that
	 * return nothing.
	 */
	public Boolean execute() {
		if (this.actionName.equals(ApiMethodNames.getInstance()
				.getShowAppOffers())) {
			return runShowAppOffers();
		} else if (this.actionName.equals(ApiMethodNames.getInstance()
				.getPoints())) {
			return runGetPoints();
		} else if (this.actionName.equals(ApiMethodNames.getInstance()
				.getSpendPoints())) {
			return runSpendPoints();
		} else if (this.actionName.equals(ApiMethodNames.getInstance()
				.getAwardPoints())) {
			return runAwardPoints();
		} else if (this.actionName.equals(ApiMethodNames.getInstance()
				.getUserParam())) {
			return runSetUserParam();
		} else if (this.actionName.equals(ApiMethodNames.getInstance()
				.getAdSource())) {
			return runRequestAdSource();
		} else if (this.actionName.equals(ApiMethodNames.getInstance()
				.getAdSourceList())) {
			return runRequestAdSourceList();
		} else if (this.actionName.equals(ApiMethodNames.getInstance()
				.getAdEffect())) {
			return runRequestAdEffect();
		} else if (this.actionName.equals(ApiMethodNames.getInstance()
				.getEarnPointsListener())) {
			return runSetEarnPointsListener();
		} else if (this.actionName.equals(ApiMethodNames.getInstance()
				.getAppSignInEffect())) {
			return runRequestAppSignInEffect();
		} else if (this.actionName.equals(ApiMethodNames.getInstance()
				.getFeedback())) {
			return runFeedback();
		} else {
			return false;
		}
	}
}
