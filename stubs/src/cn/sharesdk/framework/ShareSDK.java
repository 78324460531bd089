// Stand-in for the ShareSDK class cn.sharesdk.framework.ShareSDK: keeps the context given to initSDK
// and hands out a Platform by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	static Context context;

	public static void initSDK(Context context) {
		ShareSDK.context = context;
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
