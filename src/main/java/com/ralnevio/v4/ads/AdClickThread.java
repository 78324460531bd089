/*
 * Handles an ad's click or impression off the calling thread. A click opens the click URL in a
 * viewer activity and then prefetches the click monitor URL; an impression prefetches the
 * impression monitor URL and then the show URL.
 */
package com.ralnevio.v4.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.request.AdClient;
import com.ralnevio.v4.util.Logger;

class AdClickThread extends Thread {

	/**
	 * true when the ad was clicked, false when it was only shown
	 */
	private final boolean isClicked;	
	final AdClickLauncher launcher;

	private final Context context;
	private final Ad ad;
	
	
	AdClickThread(AdClickLauncher adClickLauncher, boolean isClicked, Ad ad,Context context) {
		 
		this.launcher=adClickLauncher;	
		this.isClicked = isClicked;
		this.ad=ad;
		this.context=context;
	}

	public void run() {
		if (this.isClicked)
			try {
				Uri uri = Uri.parse(ad.getClickUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Required when the context is not an activity; without a new task flag,
				// startActivity from such a context throws.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);			
				context.startActivity(intent);
				AdClient.getInstance(context).prefetchUrl(ad.getClickmonitorurl());
			} catch (Exception e) {
				Logger.error("" + e.getMessage());
			}
		else {
			AdClient.getInstance(context).prefetchUrl(ad.getImapmonitorurl());
			AdClient.getInstance(context).prefetchUrl(ad.getShowUrl());
		}
	}
}
