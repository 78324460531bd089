/*
 * A webpage-link share payload of type 5, whose URL goes into the Bundle under a single key.
 * checkArgs accepts a URL of 1 to 10240 characters and logs an error otherwise. The field starts
 * null, so checkArgs fails until the URL is set.
 */
package com.ralnevio.v4.share;

import android.os.Bundle;

import com.ralnevio.v4.log.Logger;

public class WebpageObject implements MessageObject {
	public String webpageUrl;

	@Override
	public int getType() {
		return 5;
	}

	@Override
	public void fillBundle(Bundle bundle) {
		bundle.putString("_wxwebpageobject_webpageUrl", this.webpageUrl);
	}

	@Override
	public boolean checkArgs() {
		if (webpageUrl == null || webpageUrl.length() == 0
				|| webpageUrl.length() > 10240) {
			Logger.error("MicroMsg.SDK.WXWebpageObject",
					"checkArgs fail, webpageUrl is invalid");
			return false;
		}
		return true;
	}
}
