package com.ad.android.sdk.api;

import android.os.Message;

import com.ralnevio.v4.ad.AdConfig;
import com.ralnevio.v4.ad.ChanceException;
import com.ralnevio.v4.request.AdClient;

/**
 * Reduces the score by the given amount off the main thread. The result goes to sdk.handler as
 * SUB_SCORE with the new score in arg1, or as SUB_SCORE_EXCEPTION with the error text, and only
 * when a callback was given.
 */
class SubScoreQueryThread extends Thread {
	private final int amount;
	private final AdSdk sdk;
	private final SubScoreCallback subScoreCallback;

	SubScoreQueryThread(AdSdk adSdk, int amount, SubScoreCallback callback) {
		sdk = adSdk;
		this.amount = amount;
		this.subScoreCallback = callback;
	}

	@Override
	public void run() {
		try {
			int score = AdClient.getInstance(sdk.context).reduceScore(amount,
					1, AdConfig.adWallAdu);
			if (subScoreCallback != null) {
				Message message = sdk.handler.obtainMessage(
						AdSdk.SUB_SCORE);
				message.arg1 = score;
				sdk.handler.sendMessage(message);
			}
		} catch (ChanceException e) {
			e.printStackTrace();
			if (subScoreCallback != null) {
				Message message = sdk.handler.obtainMessage(
						AdSdk.SUB_SCORE_EXCEPTION);
				message.obj = e.getMessage();
				sdk.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
