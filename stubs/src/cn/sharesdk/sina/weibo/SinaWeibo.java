// Stand-in for the ShareSDK platform class cn.sharesdk.sina.weibo.SinaWeibo (新浪微博): its name for
// ShareSDK.getPlatform and its share parameters.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}
}
