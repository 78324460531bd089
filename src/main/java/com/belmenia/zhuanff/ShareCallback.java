/*
 * Receives share results from the ShareSDK platform listener and shows a tip on cancel and on
 * completion. The error callback shows nothing.
 */
package com.belmenia.zhuanff;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener {

	final ShareFragment fragment;
	
	ShareCallback(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		fragment.showTip("分享已被取消");
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		fragment.showTip("分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
	}

}
