package com.ralnevio.v4.ad;

import android.content.Context;

import com.ralnevio.v4.db.AppPrefs;
import com.ralnevio.v4.util.ImageFileCache;
import com.ralnevio.v4.util.AppUtils;
import com.ralnevio.v4.request.AdClient;

/**
 * Fetches the next interstitial off the main thread into InterstitialAdView's static slots.
 */
class PreloadThread extends Thread {
	private final Context context;

	PreloadThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			if (AppUtils.isEmpty(AdConfig.insertAdu)) {
				AdConfig.insertAdu = AppPrefs.getInsertAdu(this.context);
			}

			// adLoaded is cleared first and is true only when the icon is already found locally, so
			// a failure, which is printed, leaves it false.
			InterstitialAdView.adLoaded = false;
			InterstitialAdView.pendingAd = AdClient.getInstance(this.context)
					.requestAd(AdConfig.insertAdu);
			InterstitialAdView.adLoaded = new ImageFileCache().find(this.context,
					InterstitialAdView.pendingAd.getIconUrl()) != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
