/*
 * Flattens a MediaMessage into a Bundle under fixed keys. When a media object is present, its
 * class name is stored too, and the object adds its own fields to the same Bundle.
 */
package com.ralnevio.v4.share;

import android.os.Bundle;

public class MessageBundler {
	public MessageBundler() {
	}

	public static Bundle toBundle(MediaMessage msg) {
		Bundle b = new Bundle();
		b.putInt("_wxobject_sdkVer", msg.sdkVer);
		b.putString("_wxobject_title", msg.title);
		b.putString("_wxobject_description", msg.description);
		b.putByteArray("_wxobject_thumbdata", msg.thumbData);
		if (msg.mediaObject != null) {
			b.putString(
					"_wxobject_identifier_",
					msg.mediaObject.getClass()
							.getName());
			msg.mediaObject.fillBundle(b);
		}
		return b;
	}
}
