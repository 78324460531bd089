// Stand-in for the Immob ad SDK interface cn.immob.sdk.LMAdListener: what an ImmobView reports.
package cn.immob.sdk;

public interface LMAdListener {
	void onAdReceived(ImmobView view);

	void onFailedToReceiveAd(ImmobView view, int errorCode);

	void onPresentScreen(ImmobView view);

	void onDismissScreen(ImmobView view);

	void onLeaveApplication(ImmobView view);
}
