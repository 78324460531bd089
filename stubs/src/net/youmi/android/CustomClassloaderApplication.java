// Stand-in for the Youmi offer-wall SDK class net.youmi.android.CustomClassloaderApplication: the
// Application base that loads the SDK's dynamic part when the app starts; here it only marks
// DynamicSdkManager's load as complete.
package net.youmi.android;

import android.app.Application;

public class CustomClassloaderApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DynamicSdkManager.sdkLoaded = true;
	}
}
