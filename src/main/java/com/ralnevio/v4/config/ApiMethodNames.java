package com.ralnevio.v4.config;

import java.io.Serializable;

/**
 * Lazily created singleton holding the method-name strings that tasks are dispatched by.
 */
public class ApiMethodNames implements Serializable {
	private static ApiMethodNames instance = null;
	/**
	 * Lifecycle event names, separate from the SDK call names that follow.
	 */
	private String activityOnCreate = "activity_onCreate";
	private String activityOnRestoreInstanceState = "activity_onRestoreInstanceState";
	private String activityOnSaveInstanceState = "activity_onSaveInstanceState";
	private String activityOnKeyDown = "activity_onKeyDown";
	private String activityOnDestroy = "activity_onDestroy";

	/**
	 * ActionTask.execute compares its action name against these values with equals,
	 * case-sensitively. Editing a string here changes which tasks it will run, and callers must
	 * enqueue tasks under exactly these names.
	 */
	private String showAppOffers = "showAppOffers";
	private String points = "getPoints";
	private String pointsBlock = "getPointsBlock";
	private String spendPoints = "spendPoints";
	private String spendPointsBlock = "spendPointsBlock";
	private String awardPoints = "awardPoints";
	private String awardPointsBlock = "awardPointsBlock";
	private String adWallToggle = "requestAdWallToggle";
	private String creditTitle = "requestCreditTitle";
	private String userParam = "setUserParam";
	private String adSourceBlock = "requestAdSourceBlock";
	private String adSource = "requestAdSource";
	private String adSourceListBlock = "requestAdSourceListBlock";
	private String adSourceList = "requestAdSourceList";
	private String adEffect = "requestAdEffect";
	private String earnPointsListener = "setEarnPointsListener";
	private String appSignInList = "requestAppSignInList";
	private String appSignInEffect = "requestAppSignInEffect";

	private String version = "setVersion";
	private String marketId = "setMarketId";
	private String projectGroup = "setProjectGroup";
	private String feedback = "feedback";

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static final synchronized ApiMethodNames getInstance() {
		if (instance == null) {
			instance = new ApiMethodNames();
		}
		return instance;
	}

	/**
	 * Built at runtime from characters, as a new String on every call.
	 */
	public String getPluginClassName() {
		String ret = "";
		char[] str = { 'n', 'e', 't', '.', 'm', 'i', 'i', 'd', 'i', '.', 'w',
				'a', 'l', 'l', '.', 's', 'd', 'k', '.', 'P', 'l', 'u', 'g', 'I',
				'n', 'W', 'a', 'l', 'l' };
		for (char c : str)
			ret += c;
		return ret;
	}

	public String getActivityOnCreate() {
		return this.activityOnCreate;
	}

	public String getActivityOnRestoreInstanceState() {
		return this.activityOnRestoreInstanceState;
	}

	public String getActivityOnSaveInstanceState() {
		return this.activityOnSaveInstanceState;
	}

	public String getActivityOnKeyDown() {
		return this.activityOnKeyDown;
	}

	public String getActivityOnDestroy() {
		return this.activityOnDestroy;
	}

	public String getShowAppOffers() {
		return this.showAppOffers;
	}

	public String getPoints() {
		return this.points;
	}

	public String getSpendPoints() {
		return this.spendPoints;
	}

	public String getAwardPoints() {
		return this.awardPoints;
	}

	public String getUserParam() {
		return this.userParam;
	}

	public String getAdSource() {
		return this.adSource;
	}

	public String getAdSourceList() {
		return this.adSourceList;
	}

	public String getAdEffect() {
		return this.adEffect;
	}

	public String getEarnPointsListener() {
		return this.earnPointsListener;
	}

	public String getAppSignInEffect() {
		return this.appSignInEffect;
	}

	public String getProjectGroup() {
		return this.projectGroup;
	}

	public String getVersion() {
		return this.version;
	}

	public String getFeedback() {
		return feedback;
	}
}
