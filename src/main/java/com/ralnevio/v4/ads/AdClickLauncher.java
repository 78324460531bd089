/*
 * Hands an ad's click or impression to a new background thread; a null ad is ignored.
 */
package com.ralnevio.v4.ads;

import android.content.Context;

import com.ralnevio.v4.model.Ad;

public class AdClickLauncher {

	public void launch(Ad ad, Context context, boolean isClicked)
	{
		if(ad!=null){
		new AdClickThread(this, isClicked, ad, context).start();
		}
	}
	
	
	
}
