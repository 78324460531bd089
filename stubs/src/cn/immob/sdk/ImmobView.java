// Stand-in for the Immob ad SDK view cn.immob.sdk.ImmobView: once on screen it reports onAdReceived;
// display() shows a plain panel naming the wall, the ad unit and the account, and its close button
// reports onDismissScreen. It fetches nothing and pays no points.
package cn.immob.sdk;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Hashtable;

public class ImmobView extends LinearLayout {
	private final String adUnitId;
	private final AdType type;
	private Hashtable<String, String> userInfo = new Hashtable<String, String>();
	private LMAdListener listener;
	private boolean received = false;

	public ImmobView(Context context, String adUnitId, AdType type) {
		super(context);
		this.adUnitId = adUnitId;
		this.type = type;
		setOrientation(VERTICAL);
	}

	public void setUserInfo(Hashtable<String, String> userInfo) {
		this.userInfo = userInfo;
	}

	public void setAdListener(LMAdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!received && listener != null) {
			received = true;
			post(new Runnable() {
				public void run() {
					if (listener != null)
						listener.onAdReceived(ImmobView.this);
				}
			});
		}
	}

	public void display() {
		removeAllViews();
		TextView text = new TextView(getContext());
		text.setText("力美积分墙 " + type + " " + adUnitId + "\n用户: " + userInfo.get("accountname"));
		addView(text);
		Button close = new Button(getContext());
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null)
					listener.onDismissScreen(ImmobView.this);
			}
		});
		addView(close);
		if (listener != null)
			listener.onPresentScreen(this);
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		removeAllViews();
		listener = null;
	}
}
