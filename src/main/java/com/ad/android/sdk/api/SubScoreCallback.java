package com.ad.android.sdk.api;

/**
 * Result of AdSdk.subScore, delivered on the main thread.
 */
public interface SubScoreCallback {
	/** the score balance after the deduction */
	public void onSuccess(int score);

	/** the service's error message, e.g. when the balance is too low */
	public void onException(String msg);
}
