/*
 * A started, unbound service. On creation it registers a battery receiver and a connectivity
 * receiver, each given this service. On destroy it unregisters them and interrupts the worker
 * thread. startWorker starts at most one DeviceRegisterThread, kept in a static field, and only
 * while the network is up and registered is false.
 */
package com.belmenia.zhuanff;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.ralnevio.v4.util.AppUtils;

/**
 * 网络状态监听服务
 */
public class ListenNetStateService extends Service {

	/** 电池接收器 */
	private BatteryChangedReceiver batteryReceiver;
	/** 网络变化接收器 */
	private BroadcastReceiver connectivityReceiver;
	/** 工作线程 */
	static Thread worker = null;
	int state;
	/**
	 * Reset to false in onCreate; while true, startWorker does nothing.
	 */
	boolean registered = false;

	/**
	 * 注册接收器
	 */
	private void registerReceivers() {
		// 电池接收器
		batteryReceiver = new BatteryChangedReceiver(this);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// 可用的连接变化
		connectivityReceiver = new NetChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);
	}

	/**
	 * 取消注册接收器
	 */
	private void unregisterReceivers() {
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
		}
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
		if (worker != null) {
			try {
				// interrupt only sets the thread's interrupt flag; the thread ends only if its own
				// code checks for it.
				worker.interrupt();
			} catch (Exception e) {
			}
		}
	}

	final void startWorker() {
		// Returns early when offline, when a worker already exists or when registered is set.
		if (!AppUtils.isNetworkAvailable(getApplicationContext()) || worker != null || registered) {
			return;
		}
		worker = new DeviceRegisterThread(this);
		worker.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		state = 1;
		// Clears the static worker, so a recreated service can start a new thread.
		worker = null;
		registered = false;
		registerReceivers();
	}

	@Override
	public void onDestroy() {
		unregisterReceivers();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Keeps the base class's restart behaviour.
		return super.onStartCommand(intent, flags, startId);
	}
}
