/*
 * Full-screen offer-wall screen that lists ads page by page and reflects download state. onCreate
 * inflates a layout found by name, styles its views from asset images, registers DownloadReceiver
 * for the download, downloaded and installed broadcasts, and starts AdDownloadService. onResume
 * starts LoadAdWallThread behind a progress dialog whenever the list is null or empty. Helper
 * objects such as WallHandler, ScrollListener and the click listeners get this activity and share
 * its package-private state: the ad list, mDownloadingList, the paging fields and the scroll
 * positions. The handler codes at the end name the three kinds of message this screen handles.
 */
package com.ad.android.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.model.AdWall;
import com.ralnevio.v4.model.App;
import com.ralnevio.v4.util.Logger;
import com.ralnevio.v4.util.ResourceHelper;
import com.ralnevio.v4.util.UiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AdWallActivity extends Activity {
	
	LayoutInflater mInflater;
	
	Context context;

	AdAdapter adapter = new AdAdapter(this);

	List list = new ArrayList();
	
	/**
	 * App entries currently downloading, matched against ads by package name in isDownloading.
	 */
	List mDownloadingList = new ArrayList();

	ListView listView;
	
	long lastTime,updateTime;
	
	AdWall adWall;

	/**
	 * Pages are numbered from 1, so the first load asks for page 1.
	 */
	int nextPage = 1;

	boolean hasNext;

	int lastSize;

	Handler handler = new WallHandler(this);

	private ProgressDialog progressDialog;
	private BroadcastReceiver mReceiver = new DownloadReceiver(this);
	
	
	final void dismissProgressDialog() {
		if (progressDialog!=null&&progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	final void getAd() {
		new LoadAdWallThread(this).start();
	}

	/**
	 * Decodes an image from the APK's assets; returns null if the asset cannot be opened or read,
	 * and callers then set a null background.
	 */
	private	Drawable getDrawable(String fileName){
		BitmapDrawable drawable = null;
		try {
			InputStream in = getAssets().open(fileName);
			Bitmap image = BitmapFactory.decodeStream(in);
			in.close();
			drawable = new BitmapDrawable(image);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * Must run after setContentView. Every view is looked up by name through ResourceHelper, so
	 * the layout has to define back, refresh, topbar, bottom, rewardinstruction, logo and
	 * listview, or the casts below get null. Buttons get two-image drawables (normal and clicked)
	 * from UiUtils.
	 */
	private void initDatas(){
		Button backButton = (Button) findViewById(ResourceHelper.getViewId(AdWallActivity.this, "back"));
		Drawable backDrawable = UiUtils.loadDrawable(getApplicationContext(), "ad_back_normal.png","ad_back_click.png");
		backButton.setBackgroundDrawable(backDrawable);
		backButton.setOnClickListener(new BackClickListener(this));
		
		Button refreshButton = (Button) findViewById(ResourceHelper.getViewId(AdWallActivity.this, "refresh"));
		Drawable refreshDrawable = UiUtils.loadDrawable(getApplicationContext(), "ad_refresh_normal.png","ad_refresh_click.png");
		refreshButton.setBackgroundDrawable(refreshDrawable);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		
		View topbar = findViewById(ResourceHelper.getViewId(AdWallActivity.this, "topbar"));
		Drawable topbarDrawable = getDrawable("ad_title_bar_bg.png");
		topbar.setBackgroundDrawable(topbarDrawable);
		
		View bottomView = findViewById(ResourceHelper.getViewId(AdWallActivity.this, "bottom"));
		bottomView.setBackgroundDrawable(getDrawable("ad_bottom_gray.jpg"));
		
		TextView rewardinstruction = (TextView) findViewById(ResourceHelper.getViewId(AdWallActivity.this, "rewardinstruction"));
		rewardinstruction.setOnClickListener(new RewardClickListener(this));
		rewardinstruction.setText("奖励说明");
		rewardinstruction.setTextColor(Color.WHITE);
		rewardinstruction.setBackgroundDrawable(getDrawable("ad_bottom_blue.jpg"));
		
		ImageView logoImageView = (ImageView) findViewById(ResourceHelper.getViewId(AdWallActivity.this, "logo"));
		logoImageView.setAdjustViewBounds(true);
		logoImageView.setScaleType(ScaleType.FIT_XY);
		logoImageView.setImageDrawable(getDrawable("ad_yingyan_logo.png"));

		listView = (ListView) findViewById(ResourceHelper.getViewId(AdWallActivity.this, "listview"));
		listView.setAdapter(adapter);
		Drawable drawable = UiUtils.loadDrawable(getApplicationContext(), "ad_list_divider.png");
		listView.setDivider(drawable);
		// The scroll listener is what drives loading of later pages.
		listView.setOnScrollListener(onScrollListener);
	}

	/**
	 * True when an entry in mDownloadingList has the ad's package name; an ad with a null package
	 * name never matches. If the stored download URL differs from the ad's current click URL, an
	 * update thread starts. The result is still true, because the package is already being
	 * downloaded.
	 */
	final boolean isDownloading(Ad ad){
		if (mDownloadingList!=null) {
			for (int i = 0; i < mDownloadingList.size(); i++) {
				App app = (App) mDownloadingList.get(i);
				if (ad.getPackageName()!=null&&ad.getPackageName().equals(app.getPackageName())) {
					if (!app.getDownloadurl().equals(ad.getClickUrl())) {
						new DownloadUrlUpdateThread(this, app, ad).start();
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A single dialog is created once and reused; each call only changes its message and
	 * cancelable flag before showing it again.
	 */
	final void showProgressDialog(String message,boolean cancelable){
		if (progressDialog==null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		Logger.debug(ResourceHelper.getLayoutId(context, "ad_wall_layout")+"");
		setContentView(ResourceHelper.getLayoutId(context, "ad_wall_layout"));
		
		
		// Kept for showTextDialog, which inflates the reward dialog later.
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initDatas();
		
		// The receiver is registered before the service starts, so download broadcasts it sends
		// can reach this screen.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.android.ad.appdownload");
		intentFilter.addAction("com.android.ad.appdownloaded");
		intentFilter.addAction("com.android.ad.appinstalled");
		registerReceiver(mReceiver, intentFilter);
		startService(new Intent().setClass(getApplicationContext(),AdDownloadService.class));
	}
	
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The list is nulled after clearing, and onResume treats null the same as empty.
		list.clear();
		list=null;
		super.onDestroy();
	}

	private AbsListView.OnScrollListener onScrollListener = new ScrollListener(this);
	
	int mFirstVisibleItem,mVisibleItemCount,mTotalItemCount;
	
	@Override
	protected void onResume() {
		// Reloads only when nothing is shown, so returning to a filled wall keeps its pages and
		// scroll position.
		if(list==null||list.size()==0){
			showProgressDialog("正在获取数据...", true);
			getAd();
		}
	
		// Redraws the rows with current data so download state changes made while paused become
		// visible.
		adapter.notifyDataSetChanged();
		
		super.onResume();
	}
	
	/**
	 * Builds a cancelable, untitled reward-explanation dialog from the "rewardintro" layout. Its
	 * transparent window background lets the asset-image backgrounds of the title and content show
	 * alone. DialogCloseListener gets the dialog so the close button can act on it.
	 */
	protected void showTextDialog() {
		final Dialog dialog = new Dialog(AdWallActivity.this);
		// The title feature has to be removed before setContentView below.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCancelable(true);
		View view = mInflater.inflate(ResourceHelper.getLayoutId(getApplicationContext(), "rewardintro"), null);
		Button closeButton = (Button) view.findViewById(ResourceHelper.getViewId(getApplicationContext(), "close"));
		closeButton.setBackgroundDrawable(UiUtils.loadDrawable(getApplicationContext(), "ad_dialog_close.png", "ad_dialog_close_click.png"));
		closeButton.setOnClickListener(new DialogCloseListener(this, dialog));
		
		view.findViewById(ResourceHelper.getViewId(getApplicationContext(), "title")).setBackgroundDrawable(getDrawable("dialog_title_bg.png"));
		view.findViewById(ResourceHelper.getViewId(getApplicationContext(), "content")).setBackgroundDrawable(getDrawable("dialog_bg.png"));
		ImageView point1 = (ImageView) view.findViewById(ResourceHelper.getViewId(getApplicationContext(), "point1"));
		ImageView point2 = (ImageView) view.findViewById(ResourceHelper.getViewId(getApplicationContext(), "point2"));
		ImageView point3 = (ImageView) view.findViewById(ResourceHelper.getViewId(getApplicationContext(), "point3"));
		point1.setImageDrawable(UiUtils.loadDrawable(getApplicationContext(), "ad_smallpoint.png"));
		point2.setImageDrawable(UiUtils.loadDrawable(getApplicationContext(), "ad_smallpoint.png"));
		point3.setImageDrawable(UiUtils.loadDrawable(getApplicationContext(), "ad_smallpoint.png"));
		
		ImageView title_line = (ImageView) view.findViewById(ResourceHelper.getViewId(getApplicationContext(), "title_line"));
		title_line.setImageDrawable(UiUtils.loadDrawable(getApplicationContext(), "ad_dialog_title_line.png"));
		
		dialog.setContentView(view);
		dialog.show();
	}

	
	/**
	 * Message codes for WallHandler: close the progress dialog, a load finished, and redraw the
	 * list.
	 */
	static final int DISMISS_DIALOG = 1;

	static final int GETAD_OVER = 2;

	static final int REFRESH_LIST = 3;

}
