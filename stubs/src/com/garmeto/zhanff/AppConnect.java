// Stand-in for the offer-wall SDK class com.garmeto.zhanff.AppConnect (a vendor class placed in the
// app's package): showing the offers puts up a plain notice naming the wall and the user id. It pays
// no points.
package com.garmeto.zhanff;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class AppConnect {
	private static AppConnect instance;

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null)
			instance = new AppConnect();
		return instance;
	}

	public void showAppOffers(Context context, String userId) {
		String text = "应用积分墙\n用户: " + userId;
		if (context instanceof Activity)
			new AlertDialog.Builder(context).setTitle("积分墙").setMessage(text)
					.setPositiveButton("关闭", null).show();
		else if (context != null)
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public void close() {
		instance = null;
	}
}
