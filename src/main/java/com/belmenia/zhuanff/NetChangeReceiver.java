/*
 * Asks the listening service to start its worker on every broadcast received, ignoring the
 * intent's contents, so each connectivity change acts only as a trigger.
 */
package com.belmenia.zhuanff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化接收器：连接变化时尝试注册设备
 */
class NetChangeReceiver extends BroadcastReceiver {
	final ListenNetStateService service;
	NetChangeReceiver(ListenNetStateService service)
	{
		this.service=service;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		service.startWorker();
	}
}
