package com.ralnevio.v4.ad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.View;

import com.ralnevio.v4.anim.ImageAdPresenter;
import com.ralnevio.v4.util.Logger;

/**
 * Message 3 renders a bitmap and message 5 stops and hides the banner. Any other code is consumed
 * and ignored.
 */
class BannerHandler implements Handler.Callback {
	final BannerAdView owner;
	private ViewGroup container;

	public BannerHandler(BannerAdView owner, ViewGroup container) {
		this.owner = owner;

		this.container = container;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// Without a container from setContainer there is nothing to check visibility against,
			// so the controller is stopped.
			if (this.owner.container == null) {
				this.owner.adController.stop();
				return true;
			}

			// Only render while the container is visible and placed inside the window
			int[] location = new int[2];
			this.owner.container.getLocationInWindow(location);
			if ((this.owner.container.getVisibility() != View.VISIBLE)
					|| (location[0] + location[1] <= 0)) {
				this.owner.adController.stop();
				return true;
			}

			Logger.trace("handleMessage MSG_RENDER_AD");
			ImageAdPresenter presenter = new ImageAdPresenter(
					this.owner.getContext());

			Bitmap contentBitmap = (Bitmap) msg.obj;
			// The bitmap goes into the view given at construction, which BannerAdView passes as
			// itself. The setContainer view is used only for the visibility check.
			presenter.showAd(this.container, contentBitmap);

			break;
		case 5:
			this.owner.adController.stop();
			// Applied to the banner and all of its children.
			this.owner.applyVisibility(View.GONE);

			Logger.log("stop show ad");
			break;
		}
		return true;
	}
}
