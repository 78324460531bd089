// Stand-in for the Guomob offer-wall SDK class cn.guomob.android.intwal.OpenIntegralWall: showing the
// wall puts up a plain notice naming the wall and the user id. It pays no points.
package cn.guomob.android.intwal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class OpenIntegralWall {
	private static OpenIntegralWall instance;
	private Context context;

	private OpenIntegralWall(Context context) {
		this.context = context;
	}

	public static synchronized void init(Context context) {
		if (instance == null)
			instance = new OpenIntegralWall(context);
		else
			instance.context = context;
	}

	public static OpenIntegralWall getInstance() {
		return instance;
	}

	public void show(String userId) {
		String text = "果盟积分墙\n用户: " + userId;
		if (context instanceof Activity)
			new AlertDialog.Builder(context).setTitle("果盟").setMessage(text)
					.setPositiveButton("关闭", null).show();
		else if (context != null)
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public void onUnbind() {
		// nothing is bound by this stand-in
	}
}
