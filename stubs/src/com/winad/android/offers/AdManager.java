// Stand-in for the Winad offer-wall SDK class com.winad.android.offers.AdManager: showing the offers
// puts up a plain notice naming the wall and the user id. It pays no points.
package com.winad.android.offers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class AdManager {
	private static String userId;

	public static void setUserID(Context context, String userId) {
		AdManager.userId = userId;
	}

	public static void showAdOffers(Context context) {
		String text = "Winad积分墙\n用户: " + userId;
		if (context instanceof Activity)
			new AlertDialog.Builder(context).setTitle("Winad").setMessage(text)
					.setPositiveButton("关闭", null).show();
		else if (context != null)
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
