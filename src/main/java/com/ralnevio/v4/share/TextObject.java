/*
 * A plain-text share payload of type 1, written to the Bundle under a single key. checkArgs
 * accepts text of 1 to 10240 characters and logs an error otherwise. For example, an empty string
 * or 10241 characters fails, and so does the null left by the no-argument constructor.
 */
package com.ralnevio.v4.share;

import android.os.Bundle;

import com.ralnevio.v4.log.Logger;

public class TextObject implements MessageObject {
	public String text;

	public TextObject() {
		this(null);
	}

	public TextObject(String text) {
		this.text = text;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public void fillBundle(Bundle bundle) {
		bundle.putString("_wxtextobject_text", this.text);
	}

	@Override
	public boolean checkArgs() {
		if (text == null || text.length() == 0 || text.length() > 10240) {
			Logger.error("MicroMsg.SDK.WXTextObject",
					"checkArgs fail, text is invalid");
			return false;
		}
		return true;
	}
}
