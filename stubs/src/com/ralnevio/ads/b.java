// Stand-in for the Chance ad SDK offer wall com.ralnevio.ads.b: a(AdRequest) makes it ready; showing
// it puts up a plain dialog naming the wall, the placement and the user id, and reports its showing
// and dismissal to the AdListener. It fetches nothing and pays no points.
package com.ralnevio.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener;

public class b {
	private AdRequest request;
	private String userId;
	private AdListener listener;
	private AlertDialog dialog;

	public b(Activity activity) {
	}

	public void a(AdRequest request) {
		this.request = request;
		if (listener != null)
			listener.onReceiveAd();
	}

	public boolean a() {
		return request != null;
	}

	public void a(String userId) {
		this.userId = userId;
	}

	public void a(AdListener listener) {
		this.listener = listener;
	}

	public void a(Activity activity, double rate, String placementId) throws PBException {
		if (request == null || activity == null)
			throw new PBException("offer wall not loaded");
		c();
		dialog = new AlertDialog.Builder(activity).setTitle("积分墙")
				.setMessage("积分墙 " + placementId + "\n用户: " + userId)
				.setPositiveButton("关闭", null).create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			public void onShow(DialogInterface d) {
				if (listener != null)
					listener.onPresentScreen();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (listener != null)
					listener.onDismissScreen();
			}
		});
		dialog.show();
	}

	public void c() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = null;
	}
}
