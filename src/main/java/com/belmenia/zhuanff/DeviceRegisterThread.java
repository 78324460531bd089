/*
 * Registers the device with the server in the background unless the service already did, holding a
 * lock on a constant string, then clears the service's static worker.
 */
package com.belmenia.zhuanff;

import com.ralnevio.v4.api.ApiClient;

class DeviceRegisterThread extends Thread {
	final ListenNetStateService service;
	DeviceRegisterThread(ListenNetStateService service)
	{
		this.service=service;
	}
	 @Override
	public void run() {
		 synchronized ("http://app.sample-service.example/AppInf/deviceAct") {
				if(!service.registered)
				{
					service.registered=ApiClient.registerDevice();
					ListenNetStateService.worker=null;
				}
			}
	 }
}
