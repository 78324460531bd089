// Stand-in for the ShareSDK platform class cn.sharesdk.wechat.friends.Wechat (微信): its name for
// ShareSDK.getPlatform and its share parameters.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat {
	public static final String NAME = "Wechat";

	public static class ShareParams extends Platform.ShareParams {
	}
}
