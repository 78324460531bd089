// Stand-in for the ShareSDK class cn.sharesdk.framework.Platform: share() puts up a plain dialog
// naming the platform and the shared title, text and link; "分享" reports onComplete and "取消" (or
// back) onCancel to the listener. Without an Activity it shows a Toast and reports onComplete. It
// sends nothing anywhere.
package cn.sharesdk.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_WEBPAGE = 1;
	private static final int ACTION_SHARE = 1;
	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Only title, text and url (or titleUrl) reach the dialog; shareType, imagePath, site and
	 * siteUrl are stored but never read here, whereas ShareSDK sends them on to the chosen
	 * platform.
	 */
	public void share(ShareParams sp) {
		Context context = ShareSDK.context;
		String text = sp.title + "\n" + sp.text + "\n" + (sp.url != null ? sp.url : sp.titleUrl);
		if (context instanceof Activity) {
			new AlertDialog.Builder(context).setTitle("分享到 " + name).setMessage(text)
					.setPositiveButton("分享", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							report(false);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							report(true);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							report(true);
						}
					}).show();
		} else {
			if (context != null)
				Toast.makeText(context, name + ": " + text, Toast.LENGTH_LONG).show();
			report(false);
		}
	}

	/**
	 * onError is never called here, unlike ShareSDK, which reports a failed share through it.
	 */
	private void report(boolean cancelled) {
		if (listener == null)
			return;
		if (cancelled)
			listener.onCancel(this, ACTION_SHARE);
		else
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	public static class ShareParams {
		int shareType;
		String title, titleUrl, text, imagePath, url, site, siteUrl;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}
	}
}
