package com.ralnevio.v4.ad;

/**
 * Called when an interstitial closes itself or finds no ad to show.
 */
public abstract interface DismissListener {
	public abstract void onDismiss();
}
