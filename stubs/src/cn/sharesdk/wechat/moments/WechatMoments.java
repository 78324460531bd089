// Stand-in for the ShareSDK platform class cn.sharesdk.wechat.moments.WechatMoments (微信朋友圈): its name for
// ShareSDK.getPlatform and its share parameters.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments {
	public static final String NAME = "WechatMoments";

	public static class ShareParams extends Platform.ShareParams {
	}
}
