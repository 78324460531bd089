package com.ralnevio.v4.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.view.View;

import com.ralnevio.v4.ads.BannerAdManager;
import com.ralnevio.v4.util.Logger;

/**
 * Banner that spans the parent width and wraps its height. Rendering and start/stop are driven
 * through the shared BannerAdManager.
 */
public class BannerAdView extends RelativeLayout {
	BannerAdManager adController;
	ViewGroup container;

	public BannerAdView(Context context) {
		super(context);

		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		initView(context);
	}

	private void initView(Context context) {
		// The Handler binds to the Looper of the constructing thread, so this view must be built
		// on a Looper thread, normally the UI thread. The view is passed as both owner and render
		// target.
		Handler handle = new Handler(new BannerHandler(this, this));
		adController = BannerAdManager.getInstance();
		adController.setContext(context);
		adController.setHandler(handle);
		adController.start();

		setOnClickListener(new BannerClickListener(this));

		setBackgroundColor(BannerAdManager.backgroundColor);

		setClickable(true);
		setLongClickable(false);
	}

	final void applyVisibility(int visibility) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(visibility);
		}

		super.setVisibility(visibility);
		invalidate();
	}

	/**
	 * VISIBLE starts the controller, and any other value stops it. Passing the
	 * current visibility again does nothing.
	 */
	public void setAdVisibility(int visibility) {
		if (getVisibility() == visibility)
			return;

		synchronized (this) {
			if (visibility == View.VISIBLE)
				adController.start();
			else {
				adController.stop();
			}
		}
		applyVisibility(visibility);
	}

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.adController != null) {
			this.adController.updateScreenMetrics();
		} else {
			this.adController = BannerAdManager.getInstance();
			this.adController.updateScreenMetrics();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		// Losing focus stops the controller and clears the rendered ad. Regaining focus resumes
		// only while the banner is visible.
		if (hasWindowFocus) {
			Logger.log("get windowFocus");
			if (getVisibility() == View.VISIBLE)
				this.adController.start();
		} else {
			this.adController.stop();
			removeAllViews();
			Logger.log("lose windowFocus");
		}
	}
}
