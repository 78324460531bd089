/*
 * Handles each message on the looper it was created on and calls every non-null callback in the
 * matching list, which is cast unchecked to its callback type.
 */
package com.ad.android.sdk.api;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import com.ralnevio.v4.util.Logger;

/**
 * Fans results out to the registered callbacks: GET_SCORE and GET_SCORE_EXCEPTION go to
 * mGetScoreList, and SUB_SCORE and SUB_SCORE_EXCEPTION go to mSubScoreList. arg1 carries the score and obj carries the error text.
 */
class ScoreHandler extends Handler {
	private final AdSdk sdk;

	ScoreHandler(AdSdk adSdk) {
		sdk=adSdk;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AdSdk.GET_SCORE:
			try {
				// A callback that throws stops the loop, so later callbacks in the list miss this
				// result. The success cases log the exception.
				for (GetScoreCallback callback : (List<GetScoreCallback>) sdk.mGetScoreList) {
					if (callback != null) {
						callback.onSuccess(msg.arg1);
					}
				}
			} catch (Exception e) {
				Logger.e("Exception:"+e.getMessage());
			}
			break;
		case AdSdk.GET_SCORE_EXCEPTION:
			try {
				for (GetScoreCallback callback : (List<GetScoreCallback>) sdk.mGetScoreList) {
					if (callback != null) {
						// The error cases swallow any exception, including the one from a null
						// msg.obj.
						callback.onException(msg.obj.toString());
					}
				}
			} catch (Exception e) {
			}
			break;

		case AdSdk.SUB_SCORE:
			try {
				for (SubScoreCallback callback : (List<SubScoreCallback>) sdk.mSubScoreList) {
					if (callback != null) {
						callback.onSuccess(msg.arg1);
					}
				}
			} catch (Exception e) {
				Logger.e("Exception:"+e.getMessage());
			}
			break;
		case AdSdk.SUB_SCORE_EXCEPTION:
			try {
				for (SubScoreCallback callback : (List<SubScoreCallback>) sdk.mSubScoreList) {
					if (callback != null) {
						callback.onException(msg.obj.toString());
					}
				}
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
