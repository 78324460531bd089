package com.ad.android.sdk.api;

import android.os.Message;

import com.ralnevio.v4.ad.AdConfig;
import com.ralnevio.v4.ad.ChanceException;
import com.ralnevio.v4.request.AdClient;

/**
 * Queries the score off the main thread and posts the result to sdk.handler: GET_SCORE with the
 * score in arg1, or GET_SCORE_EXCEPTION with the error text. Nothing is sent when the callback is null.
 */
class ScoreQueryThread extends Thread {
    private final AdSdk sdk;
    private final GetScoreCallback scoreCallback;

    ScoreQueryThread(AdSdk adSdk, GetScoreCallback callback) {
        sdk=adSdk;
        this.scoreCallback = callback;
    }

    @Override
    public void run() {
        try {
            int score = AdClient.getInstance(sdk.context).searchScore(
                    1, AdConfig.adWallAdu).getScore();
            if (scoreCallback != null) {
                Message message = sdk.handler.obtainMessage(
                        AdSdk.GET_SCORE);
                message.arg1 = score;
                sdk.handler.sendMessage(message);
            }
        } catch (ChanceException e) {
            if (scoreCallback != null) {
                Message message = sdk.handler.obtainMessage(
                        AdSdk.GET_SCORE_EXCEPTION);
                message.obj = e.getMessage();
                sdk.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
