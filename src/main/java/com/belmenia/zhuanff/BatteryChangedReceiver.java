/*
 * Asks the listening service to start its worker on every broadcast received, ignoring the
 * intent's contents, so each battery change acts only as a trigger.
 */
package com.belmenia.zhuanff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 电池变化接收器：电池状态变化时尝试注册设备
 */
class BatteryChangedReceiver extends BroadcastReceiver {
	final ListenNetStateService service;
	BatteryChangedReceiver(ListenNetStateService service)
	{
		this.service=service;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		service.startWorker();
	}
}
