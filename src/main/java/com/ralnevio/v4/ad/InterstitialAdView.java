package com.ralnevio.v4.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ad.android.sdk.api.AppDetailActivity;
import com.ralnevio.v4.ads.AdClickLauncher;
import com.ralnevio.v4.util.ImageLoader;
import com.ralnevio.v4.util.UiUtils;
import com.ralnevio.v4.model.Ad;

/**
 * Full-screen overlay that shows one preloaded ad over a dimmed backdrop. It takes the ad left by
 * the last preload and at once starts fetching the next.
 */
public class InterstitialAdView extends RelativeLayout implements
		View.OnKeyListener {
	private Ad ad;
	private Context context;
	static boolean adLoaded = false;
	static Ad pendingAd = null;
	private AdClickLauncher clickLauncher = new AdClickLauncher();

	private int adHeight;
	private int adWidth;
	DismissListener listener;
	private int screenHeight;
	private int screenWidth;
	private ImageView imageView;

	public InterstitialAdView(Context context, DismissListener listener) {
		super(context);

		this.context = context;
		this.listener = listener;

		this.screenHeight = getResources().getDisplayMetrics().heightPixels;
		this.screenWidth = getResources().getDisplayMetrics().widthPixels;

		setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth,
				this.screenHeight));

		// Takes the preloaded ad and clears the static slots, so the same preloaded ad is never
		// taken twice.
		this.ad = pendingAd;
		adLoaded = false;
		pendingAd = null;
		// With no ad or no icon, the view hides itself and calls onDismiss from inside the
		// constructor.
		if ((this.ad == null) || (this.ad.getIconUrl() == null)) {
			setVisibility(View.GONE);
			this.listener.onDismiss();
			return;
		}

		// Scale the ad to four fifths of the shorter screen side, keeping its aspect ratio
		this.adWidth = this.ad.getWidth();
		this.adHeight = this.ad.getHeight();
		if (this.screenWidth > this.screenHeight) {
			// Landscape fits the height. For example, a 1920x1080 screen and a 600x500 ad give r =
			// 864/500 = 1.728, so the ad becomes 1036x864.
			float r = this.screenHeight * 4.0F / 5.0F / this.adHeight;
			this.adHeight = (this.screenHeight * 4 / 5);
			this.adWidth = (int) (r * this.adWidth);
		} else {
			// Portrait fits the width. For example, a 1080x1920 screen and a 600x500 ad give r =
			// 864/600 = 1.44, so the ad becomes 864x720.
			float r = this.screenWidth * 4.0F / 5.0F / this.adWidth;
			this.adWidth = (this.screenWidth * 4 / 5);
			this.adHeight = (int) (r * this.adHeight);
		}

		buildLayout();
		preload(context);
		// Launches with clicked false. A tap on the image launches again with true.
		showAd(false);
	}

	public static void preload(Context context) {
		new PreloadThread(context).start();
	}

	/**
	 * True only after a preload found both an ad and its icon locally.
	 */
	public static boolean isAdReady() {
		return (adLoaded) && (pendingAd != null);
	}

	final void showAd(boolean clicked) {
		this.clickLauncher.launch(this.ad, this.context, clicked);
	}

	private void buildLayout() {
		RelativeLayout topView = new RelativeLayout(this.context);
		topView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// 0x99000000, a translucent black backdrop.
		topView.setBackgroundColor(-1728053248);

		topView.setClickable(false);
		topView.setFocusable(false);
		topView.bringToFront();

		RelativeLayout innerLayout = new RelativeLayout(this.context);
		innerLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				this.adWidth, this.adHeight));
		((RelativeLayout.LayoutParams) innerLayout.getLayoutParams())
				.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.imageView = new ImageView(this.context);
		this.imageView.setLayoutParams(new RelativeLayout.LayoutParams(
				this.adWidth, this.adHeight));
		((RelativeLayout.LayoutParams) this.imageView.getLayoutParams())
				.addRule(RelativeLayout.CENTER_IN_PARENT);
		((RelativeLayout.LayoutParams) this.imageView.getLayoutParams())
				.setMargins(10, 10, 10, 10);
		this.imageView.setAdjustViewBounds(true);
		this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		innerLayout.addView(this.imageView);

		final Button closeButton = new Button(this.context);
		closeButton.setLayoutParams(new RelativeLayout.LayoutParams(
				AppDetailActivity.dip2px(this.context, 40.0F), AppDetailActivity.dip2px(this.context,
						40.0F)));
		((RelativeLayout.LayoutParams) closeButton.getLayoutParams())
				.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setBackgroundDrawable(UiUtils.loadDrawable(this.context,
				"ad_dialog_close.png", "ad_dialog_close_click.png"));
		closeButton.setFocusableInTouchMode(true);
		closeButton.setFocusable(true);
		innerLayout.addView(closeButton);

		this.imageView.setOnClickListener(new ImageClickListener(this));

		ImageLoader loader = ImageLoader.getInstance(this.context);
		loader.loadImage(this.imageView, this.ad.getIconUrl(),
				new ImageLoadCallback(this));

		closeButton.setOnClickListener(new CloseClickListener(this));
		topView.addView(innerLayout);
		addView(topView);

		// The key listener is set on every part, so the back key reaches onKey wherever focus
		// sits.
		setOnKeyListener(this);
		this.imageView.setOnKeyListener(this);
		closeButton.setOnKeyListener(this);
		innerLayout.setOnKeyListener(this);
		requestFocus();

		setFocusableInTouchMode(true);
		setFocusable(true);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A view built without an ad has hidden itself and has no layout to rebuild.
		if (this.ad == null) {
			return;
		}

		// Starts again from the ad's own size, because adWidth and adHeight hold the previous
		// scaled values. The layout is then rebuilt from scratch.
		this.adWidth = this.ad.getWidth();
		this.adHeight = this.ad.getHeight();
		this.screenHeight = getResources().getDisplayMetrics().heightPixels;
		this.screenWidth = getResources().getDisplayMetrics().widthPixels;

		setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth,
				this.screenHeight));

		if (this.screenWidth > this.screenHeight) {
			float r = this.screenHeight * 4.0F / 5.0F / this.adHeight;
			this.adHeight = (this.screenHeight * 4 / 5);
			this.adWidth = (int) (r * this.adWidth);
		} else {
			float r = this.screenWidth * 4.0F / 5.0F / this.adWidth;
			this.adWidth = (this.screenWidth * 4 / 5);
			this.adHeight = (int) (r * this.adHeight);
		}
		removeAllViews();
		this.imageView = null;
		buildLayout();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The overlay closes when back is released. Other keys pass through.
		if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			removeAllViews();
			setVisibility(View.GONE);
			this.listener.onDismiss();
			return true;
		}

		return false;
	}
}
