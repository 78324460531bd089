// Stand-in for the Domob offer-wall SDK class cn.dm.android.DMOfferWall: showing the wall puts up a
// plain notice naming the wall, the publisher id and the user id. It pays no points.
package cn.dm.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class DMOfferWall {
	private static DMOfferWall instance;
	private static String publisherId;
	private String userId;

	public static void init(Context context, String publisherId) {
		DMOfferWall.publisherId = publisherId;
	}

	public static synchronized DMOfferWall getInstance(Context context) {
		if (instance == null)
			instance = new DMOfferWall();
		return instance;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void showOfferWall(Context context) {
		String text = "多盟积分墙 " + publisherId + "\n用户: " + userId;
		if (context instanceof Activity)
			new AlertDialog.Builder(context).setTitle("多盟").setMessage(text)
					.setPositiveButton("关闭", null).show();
		else if (context != null)
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
