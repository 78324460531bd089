// Stand-in for the ShareSDK platform class cn.sharesdk.tencent.qzone.QZone (QQ空间): its name for
// ShareSDK.getPlatform and its share parameters.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone {
	public static final String NAME = "QZone";

	public static class ShareParams extends Platform.ShareParams {
	}
}
