// Stand-in for the Chance ad SDK interface com.ralnevio.listener.AdListener: what the offer wall
// com.ralnevio.ads.b reports.
package com.ralnevio.listener;

import com.ralnevio.exception.PBException;

public interface AdListener {
	void onReceiveAd();

	void onFailedToReceiveAd(PBException error);

	void onPresentScreen();

	void onDismissScreen();
}
