package com.ad.android.sdk.api;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import com.ralnevio.v4.util.Logger;

/**
 * Fans results out to the registered callbacks: 1 and 2 go to mGetScoreList, and 3 and 4 go to
 * mSubScoreList. arg1 carries the score and obj carries the error text.
 */
class ScoreHandler extends Handler {
	private final AdSdk sdk;

	ScoreHandler(AdSdk adSdk) {
		sdk=adSdk;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				// An exception from one callback ends the loop, so later callbacks in the list
				// miss this result.
				for (GetScoreCallback callback : (List<GetScoreCallback>) sdk.mGetScoreList) {
					if (callback != null) {
						callback.onSuccess(msg.arg1);
					}
				}
			} catch (Exception e) {
				Logger.e("Exception:"+e.getMessage());
			}
			break;
		case 2:
			try {
				for (GetScoreCallback callback : (List<GetScoreCallback>) sdk.mGetScoreList) {
					if (callback != null) {
						callback.onException(msg.obj.toString());
					}
				}
			} catch (Exception e) {
			}
			break;

		case 3:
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
		case 4:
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
