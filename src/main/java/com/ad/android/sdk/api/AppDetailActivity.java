/*
 * Shows the detail screen for one ad, which arrives as the serializable "AD" extra of the
 * launching intent: icon, title, size, a bulleted list, a description and a horizontal strip of
 * detail images. The two download controls share one state, mAd.status. down acts on that status
 * by starting a download, opening the installer or launching the app, and updateDownloadStatus
 * relabels both controls and the reward line from it. onResume works the status out again from the
 * install state and the APK on disk. AppStatusReceiver, registered in onCreate and unregistered in
 * onDestroy, moves the status on when a download or install broadcast names the same package.
 */
package com.ad.android.sdk.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.v4.ad.AppInstallChecker;
import com.ralnevio.v4.ad.DownloadLauncher;
import com.ralnevio.v4.ad.StoragePaths;
import com.ralnevio.v4.util.ImageLoader;
import com.ralnevio.v4.util.ResourceHelper;
import com.ralnevio.v4.util.AppUtils;
import com.ralnevio.v4.util.UiUtils;
import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.model.DownloadStatus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AppDetailActivity extends Activity {

	/**
	 * Set in onCreate from the intent extra. Left package-private so AppStatusReceiver can write
	 * its status field directly.
	 */
	Ad mAd;
	/**
	 * Pixel height of each detail image, recomputed in onCreate from the screen height.
	 * getImageView makes each image two-thirds as wide as this.
	 */
	private int height = 200;
	/**
	 * The small and the big download control always get the same label and clickability from
	 * updateDownloadStatus.
	 */
	private TextView mDownload1;
	private Button mDownload2;
	/**
	 * Holds this activity so it can update mAd and call updateDownloadStatus. It is only listening
	 * between the registerReceiver call in onCreate and onDestroy.
	 */
	private BroadcastReceiver mReceiver = new AppStatusReceiver(this);
	/**
	 * Shows the reward line that updateDownloadStatus builds, with the score drawn in red.
	 */
	private TextView mValue;
	/**
	 * Detail image URLs, taken by splitting the ad's detailimgs text on commas.
	 */
	private String[] imgs;

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the cast rounds to the nearest pixel. For example, density 1.5 and 6dp
		// give 6*1.5+0.5 = 9.5, which truncates to 9.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Decodes an asset file into a drawable. On an IOException it prints the trace and returns
	 * null, so the caller's setBackgroundDrawable receives null.
	 */
	private Drawable getDrawable(String resourceName) {
		Drawable drawable = null;
		try {
			InputStream in = this.getAssets().open(resourceName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			drawable = new BitmapDrawable(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return drawable;
	}

	/**
	 * Builds one detail-image slot of width height*2/3 and the full height. For example, height
	 * 300 gives a 200x300 box, and FIT_XY stretches the picture to fill it.
	 */
	private ImageView getImageView() {
		ImageView imageView = new ImageView(getApplicationContext());

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height * 2
				/ 3, height);
		layoutParams.setMargins(5, 0, 5, 0);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		imageView.setLayoutParams(layoutParams);

		imageView.setAdjustViewBounds(true);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	/**
	 * 任务介绍
	 * 
	 */
	private void showAdPresent(ViewGroup viewGroup) {
		// The pipe is escaped because split takes a regex. Each piece becomes one row: a 6dp dot
		// followed by the text. An empty present string still yields one row with empty text.
		String[] lines = mAd.getPresent().trim().split("\\|");
		for (String line : lines) {
			LinearLayout itemLinear = new LinearLayout(this);
			LinearLayout.LayoutParams itemlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			itemlayoutParams.setMargins(0, 5, 0, 0);
			itemLinear.setLayoutParams(itemlayoutParams);

			ImageView point = new ImageView(this);
			point.setAdjustViewBounds(true);
			point.setScaleType(ImageView.ScaleType.FIT_XY);
			point.setImageDrawable(UiUtils.loadDrawable(getApplicationContext(), "ad_smallpoint.png"));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(this, 6), dip2px(
					this, 6));
			// The dot is pushed down 5dp from the row's top edge.
			params.setMargins(0, dip2px(this, 5), 0, 0);
			point.setLayoutParams(params);

			itemLinear.addView(point);

			TextView tv = new TextView(this);
			tv.setText(line);
			tv.setTextColor(0xFF333333);

			LinearLayout.LayoutParams adLayoutParams3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			adLayoutParams3.setMargins(dip2px(this, 5), 0, 0, 0);
			tv.setLayoutParams(adLayoutParams3);

			itemLinear.addView(tv);
			viewGroup.addView(itemLinear);
		}
	}

	/**
	 * Both controls are made clickable first, so only the DOWNLOADING case ends up disabled. The
	 * INSTALLED case zeroes the ad's score, so the reward line then reads 0.
	 */
	final void updateDownloadStatus() {
		try {
			mDownload1.setClickable(true);
			mDownload2.setClickable(true);
			switch (mAd.status) {
			case UN_DOWNLOAD:
				mDownload1.setText("下载");
				mDownload2.setText("下载");
				break;
			case DOWNLOADING:
				mDownload1.setText("下载中");
				mDownload2.setText("下载中");
				mDownload1.setClickable(false);
				mDownload2.setClickable(false);
				break;
			case DOWNLOADED:
				mDownload1.setText("安装");
				mDownload2.setText("安装");
				break;
			case INSTALLED:
				mDownload1.setText("打开");
				mDownload2.setText("打开");
				mAd.setScore(0);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The span runs from index 2 to length-2 and so covers only the number between the
		// two-character prefix and suffix. For example, score 30 makes a six-character string, and
		// the span 2..4 colours "30".
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffff0000);
		String value = "奖励" + mAd.getScore() + "金币";
		SpannableStringBuilder builder = new SpannableStringBuilder(value);
		builder.setSpan(foregroundColorSpan, 2, value.length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mValue.setText(builder);
	}

	/**
	 * Only UN_DOWNLOAD, DOWNLOADED and INSTALLED act; DOWNLOADING and any other status do nothing.
	 * The status is set to DOWNLOADING before the download starts, so both controls are disabled
	 * at once.
	 */
	public void down(View v) {
		try {
			switch (mAd.status) {
			case UN_DOWNLOAD:
				mAd.status = DownloadStatus.DOWNLOADING;
				updateDownloadStatus();
				DownloadLauncher.startDownload(getApplicationContext(), mAd.getPackageName(),
						mAd.getClickUrl(), "", mAd.getCpapostkey());
				// The download broadcast is limited to this app's own package and names the ad's
				// package in the "packagename" extra.
				Intent statuIntent = new Intent("com.android.ad.appdownload");
				statuIntent.setPackage(getPackageName());
				statuIntent.putExtra("packagename", mAd.getPackageName());
				sendBroadcast(statuIntent);
				break;
			case DOWNLOADED:

				try {
					// The path is rootPath/<this app's package>/ad/<ad package>.apk. onResume and
					// InstalledReceiver build the same path.
					String path = StoragePaths.rootPath + "/" + getPackageName() + "/ad/"
							+ mAd.getPackageName() + ".apk";
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case INSTALLED:

				try {
					Intent intent2 = getPackageManager().getLaunchIntentForPackage(
							mAd.getPackageName());
					if (intent2 == null) {
						// If the package has no launcher activity, a MAIN/HOME intent restricted
						// to that package is used instead.
						intent2 = new Intent(Intent.ACTION_MAIN, null);
						intent2.addCategory(Intent.CATEGORY_HOME);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						intent2.setPackage(mAd.getPackageName());
					}
					startActivity(intent2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature has to run before setContentView, or the window rejects it.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 去标题
		setContentView(ResourceHelper.getLayoutId(this, "ad_detail_layout"));

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int screenHeight = displayMetrics.heightPixels;
		// 图片长宽比例限制
		height = getResources().getDisplayMetrics().heightPixels / 4;
		if (screenHeight > 854) {
			height = screenHeight / 3 - 50;
		} else {
			if (height < 160) {
				height = 160;
			}
		}

		// Everything after this dereferences mAd, so the intent must carry an Ad under "AD".
		if (getIntent() != null) {
			mAd = (Ad) getIntent().getSerializableExtra("AD");
		}

		ImageView icon = (ImageView) findViewById(ResourceHelper.getViewId(AppDetailActivity.this, "icon"));
		ImageLoader.getInstance(AppDetailActivity.this).loadImage(icon, mAd.getIconUrl(),
				new IconLoadCallback(AppDetailActivity.this));

		View topbar = findViewById(ResourceHelper.getViewId(AppDetailActivity.this, "topbar"));
		topbar.setBackgroundDrawable(getDrawable("ad_title_bar_bg.png"));
		findViewById(ResourceHelper.getViewId(AppDetailActivity.this, "bottom_layout")).setBackgroundDrawable(
				getDrawable("ad_download_bg.png"));
		TextView title = (TextView) findViewById(ResourceHelper.getViewId(AppDetailActivity.this, "title"));
		TextView size = (TextView) findViewById(ResourceHelper.getViewId(AppDetailActivity.this, "size"));
		size.setText(mAd.getSize() + "M");
		mValue = (TextView) findViewById(ResourceHelper.getViewId(AppDetailActivity.this, "value"));
		title.setText(mAd.getName());

		mDownload1 = (TextView) findViewById(ResourceHelper.getViewId(AppDetailActivity.this, "download1"));
		mDownload2 = (Button) findViewById(ResourceHelper.getViewId(AppDetailActivity.this, "download2"));

		mDownload1.setBackgroundDrawable(UiUtils.loadDrawable(
				getApplicationContext(), "ad_download_small.png", "ad_download_small_click.png"));
		mDownload2.setBackgroundDrawable(UiUtils.loadDrawable(
				getApplicationContext(), "ad_download_big.png", "ad_download_big_click.png"));

		// This has to come after mValue and both download controls are looked up, because
		// updateDownloadStatus writes to all three.
		updateDownloadStatus();

		Button back = (Button) findViewById(ResourceHelper.getViewId(AppDetailActivity.this, "back"));
		back.setBackgroundDrawable(UiUtils.loadDrawable(getApplicationContext(),
				"ad_back_normal.png", "ad_back_click.png"));
		back.setOnClickListener(new BackClickListener(this));

		ImageView introduction_img = (ImageView) findViewById(ResourceHelper.getViewId(AppDetailActivity.this,
				"introduction_img"));
		introduction_img.setImageDrawable(getDrawable("ad_introduction.png"));

		ViewGroup taskdesc = (ViewGroup) findViewById(ResourceHelper.getViewId(AppDetailActivity.this,
				"taskdesc"));
		taskdesc.setBackgroundDrawable(getDrawable("detail_bg.png"));
		showAdPresent(taskdesc);

		TextView introduction = (TextView) findViewById(ResourceHelper.getViewId(AppDetailActivity.this,
				"introduction"));
		// Only "&gt;" is unescaped in the description.
		introduction.setText(mAd.getDesdetail().replaceAll("&gt;", ">"));
		introduction.setBackgroundDrawable(getDrawable("ad_introduction_text_bg.png"));

		findViewById(ResourceHelper.getViewId(AppDetailActivity.this, "refresh")).setVisibility(
				View.GONE);

		findViewById(ResourceHelper.getViewId(AppDetailActivity.this, "img_layout")).setBackgroundDrawable(
				getDrawable("ad_introduction_img_bg.png"));

		// Blank entries are skipped, so "a,,b" gives two images. Each image view is added at once
		// and filled in later by ImageLoadCallback.
		imgs = mAd.getDetailimgs().split(",");
		LinearLayout tableLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(AppDetailActivity.this,
				"linearLayout_gridtableLayout"));
		for (String img : imgs) {
			if (!AppUtils.isEmpty(img)) {
				ImageView imageView = getImageView();
				ImageLoader.getInstance(AppDetailActivity.this).loadImage(imageView,
						img, new ImageLoadCallback(AppDetailActivity.this));
				tableLayout.addView(imageView);
			}
		}

		// These two actions are the ones AppStatusReceiver checks for. InstalledReceiver sends the
		// installed one.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.android.ad.appdownloaded");
		intentFilter.addAction("com.android.ad.appinstalled");
		registerReceiver(mReceiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws if the receiver was never registered, for example when
			// onCreate failed first. The catch lets super.onDestroy still run.
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The checks run in priority order: an installed app wins over an APK on disk, which wins
		// over nothing. A running DOWNLOADING status is kept while its file does not exist yet,
		// instead of being reset to UN_DOWNLOAD.
		if (AppInstallChecker.isInstalled(getApplicationContext(), mAd.getPackageName())) {
			mAd.status = DownloadStatus.INSTALLED;
		} else if (new File(StoragePaths.rootPath + "/" + getPackageName() + "/ad/"
				+ mAd.getPackageName() + ".apk").exists()) {
			mAd.status = DownloadStatus.DOWNLOADED;
		} else {
			if (mAd.status != DownloadStatus.DOWNLOADING) {
				mAd.status = DownloadStatus.UN_DOWNLOAD;
			}
		}
		updateDownloadStatus();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
