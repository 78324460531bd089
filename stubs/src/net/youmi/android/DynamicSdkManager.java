// Stand-in for the Youmi offer-wall SDK class net.youmi.android.DynamicSdkManager: the SDK counts as
// loaded once CustomClassloaderApplication has started; showing the wall puts up a plain notice
// naming the wall and the user id. It pays no points.
package net.youmi.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class DynamicSdkManager {
	static boolean sdkLoaded = false;
	private static DynamicSdkManager instance;
	private Context context;
	private String userId;
	private boolean wallReady = false;

	private DynamicSdkManager(Context context) {
		this.context = context;
	}

	public static synchronized DynamicSdkManager getInstance(Context context) {
		if (instance == null)
			instance = new DynamicSdkManager(context);
		else if (context != null)
			instance.context = context;
		return instance;
	}

	public boolean isSdkLoadComplete() {
		return sdkLoaded;
	}

	public void initOfferWall() {
		wallReady = true;
	}

	public void releaseOfferWall() {
		wallReady = false;
	}

	public void setCustomUserId(String userId) {
		this.userId = userId;
	}

	public void showOfferWallActivity() {
		String text = (wallReady ? "有米积分墙" : "有米积分墙未初始化") + "\n用户: " + userId;
		if (context instanceof Activity)
			new AlertDialog.Builder(context).setTitle("有米").setMessage(text)
					.setPositiveButton("关闭", null).show();
		else if (context != null)
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
