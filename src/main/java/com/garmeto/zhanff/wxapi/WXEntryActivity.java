/*
 * Hosts the app's main screen: a four-tab navigation bar swaps root fragments in content_frame, a
 * welcome pager appears on first launch, a background version check may show an update popup, and
 * two ad walls are set up and released with the activity. onCreate restores the static tab index
 * and the cached user, then init wires preferences, the ad walls, the popup size, the navigation
 * bar and a delayed first-run check, in that order. The static fields index and update outlive the
 * activity and steer later instances. pop, customDialog and notifyhandler are shared by helpers
 * that may be called from worker threads.
 */
package com.garmeto.zhanff.wxapi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.w.song.widget.navigation.RollNavigationBar;
import cn.w.song.widget.navigation.d;

import com.ralnevio.ads.AdRequest;
import com.ralnevio.ads.b;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener;
import com.ralnevio.v4.adapterbase.AbstractAdapter;
import com.ralnevio.v4.api.ApiClient;
import com.ralnevio.v4.share.ShareRequest;
import com.ralnevio.v4.share.ShareResponse;
import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;
import com.garmeto.zhanff.R;
import com.belmenia.domain.User;
import com.belmenia.model.LoadingDialog;
import com.belmenia.zhuanff.ExchangeFragment;
import com.belmenia.zhuanff.HomeFragment;
import com.belmenia.zhuanff.ProfileFragment;
import com.belmenia.zhuanff.TaskListFragment;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.youmi.android.DynamicSdkManager;

public class WXEntryActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Holds only the latest popup: showPopupWindow overwrites it on every call, and closePop and
	 * closePopupWindow dismiss that one.
	 */
	PopupWindow pop;
	b chanceAd; 
	private ImageView[] imageViews;
	private ImageView imageView;
	private ViewPager viewPager;
	/**
	 * Position of the selected tab, 0 to 3. It is static, so it survives recreation of the
	 * activity, and it is also saved under the key "1".
	 */
	public static int index = 0;
	private static View mainview = null;
	private SharedPreferences setting;
	/**
	 * Holds the startPage preference once the delayed first-run check reads it; it is "true" only
	 * on a fresh install.
	 */
	String isfirstopen = "false"; //是否第一次打开
	ArrayList<View> list;
	View welcome_v;
	private String[] title={"首页","赚钱","兑换","我"};
	/**
	 * photo and photoSelected run parallel to title, one entry per tab; initNavigationBar indexes
	 * all three up to title.length.
	 */
	private int[] photo={R.drawable.biao_bay, R.drawable.biao_earn,R.drawable.biao_pay,R.drawable.biao_user};
	private int[] photoSelected={R.drawable.biao_baysel, R.drawable.biao_earnsel,R.drawable.biao_paysel,R.drawable.biao_usersel};
	public static int UNREGISTER = 0X110;
	protected LoadingDialog customDialog = null;
	/**
	 * Created with the activity on the main thread, so work posted here runs on that thread;
	 * onDestroy clears everything still pending.
	 */
	public Handler notifyhandler = new Handler();
	/**
	 * Filled by initHalfScreenSize during init and read by showPopupWindow to size popups.
	 */
	public HalfScreenSize halfScreen = new HalfScreenSize();
	public RollNavigationBar rnb;
	Fragment rootFragment = null;
	User user;
	
	/**
	 * Passed as the third argument of chanceAd.a in showChanceAdWall.
	 */
	String chanceAdID = "CHANCE_AD_PLACEMENT_ID";

	public void onReq(ShareRequest req) {
	}

	public void onResp(ShareResponse resp) {
	}

	/**
	 * Closing this screen goes through the normal back handling.
	 */
	public void onCancel() {
		this.onBackPressed();
	}

	/**
	 * An exception from chanceAd.c() is ignored, so the offer wall release below still runs; that
	 * release happens only if initChanceWall found the SDK loaded.
	 */
	private void destoryChanceWall() {
		if (chanceAd != null) {
			try {
				chanceAd.c();
			} catch (Exception e) {

			}
		}
		if (AppUtils.youmiSdkLoaded) {
			DynamicSdkManager.getInstance(this).releaseOfferWall();
		}
	}

	/**
	 * setting must be assigned before the delayed first-run check reads it, and halfScreen before
	 * any popup is shown. If one step throws, the remaining steps are skipped and no error
	 * surfaces.
	 */
	private void init() {
		try {
			setting = getSharedPreferences(AppUtils.prefsName, Context.MODE_PRIVATE);
			initChanceWall();

			if (customDialog == null) {
				customDialog = LoadingDialog.create(this);
			}
			initHalfScreenSize();
			initNavigationBar();

			// One second after start, startPage is read with "true" as default, so a fresh install
			// shows the welcome pager once; writing "false" keeps later starts from showing it.
			notifyhandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isfirstopen = getCustomSetting(AppUtils.startPage, "true");
					if ("true".equals(isfirstopen)) {

						initPager();

						setCustomSetting(AppUtils.startPage, "false");
					}
				}
			}, 1000);

		} catch (Exception e) {
		}
	}

	/**
	 * Builds four welcome pages. Only the fourth has a start button, which hides the whole welcome
	 * overlay. One indicator dot is added per page, with the first marked focused.
	 */
	final void initPager() {
		LayoutInflater inflater = getLayoutInflater();
		welcome_v = this.findViewById(R.id.welcome_v);
		welcome_v.setVisibility(View.VISIBLE);
		list = new ArrayList<View>();
		list.add(inflater.inflate(R.layout.welcome_v1, null));
		list.add(inflater.inflate(R.layout.welcome_v2, null));
		list.add(inflater.inflate(R.layout.welcome_v3, null));
		View view4 = inflater.inflate(R.layout.welcome_v4, null);
		Button welcome_start = (Button) view4.findViewById(R.id.welcome_start);
		welcome_start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				welcome_v.setVisibility(View.GONE);
			}
		});
		list.add(view4);

		imageViews = new ImageView[list.size()];
		ViewGroup group = (ViewGroup) findViewById(R.id.group);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		for (int i = 0; i < list.size(); i++) {
			imageView = new ImageView(this);
			// Layout params take pixels, so each dot is 12x12 px with a 5 px gap on its right.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					12, 12);
			params.rightMargin = 5;
			imageView.setLayoutParams(params);
			imageViews[i] = imageView;
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageView.setBackgroundResource(R.drawable.page_indicator);
			}

			group.addView(imageView);
		}

		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
	}

	/**
	 * Serves the views in list by position. Because getCount equals list.size(), the modulo below
	 * never changes a valid position.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(list.get(position % list.size()));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is itself returned as the key, which is why isViewFromObject can compare by
			// identity.
			container.addView(list.get(position % list.size()), 0);
			return list.get(position % list.size());
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {

			// Returning null saves no pager state, so restoreState has nothing to apply.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Moves the focused dot to the page just selected.
		setImageBackground(position % list.size());
	}

	/**
	 * 设置选中的tip的背景
	 * 
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems) {
		// Exactly one dot is focused when selectItems is within the array; any other value leaves
		// all dots plain.
		for (int i = 0; i < imageViews.length; i++) {
			if (i == selectItems) {
				imageViews[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageViews[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}

	/**
	 * The service is stopped only while ApiClient.foreground is false, which onStop sets.
	 * setPackage limits the action-based intent to this app's package.
	 */
	private void stopAppService() {
		if (!ApiClient.foreground) {
			Intent netIntent = new Intent();
			netIntent.setAction("com.belmenia.zhuanff.NetChangeService"); 
			netIntent.setPackage(getPackageName());
			stopService(netIntent); 
		}  
	}
	
	final void updatepoints() {
		// userSyncIdle is cleared before the refresh thread starts and set again when it ends, even
		// if the refresh throws. Taps made during a refresh do not start another one.
		if (AppUtils.userSyncIdle) {
			AppUtils.userSyncIdle = false;
			new Thread() {
				@Override
				public void run() {
					try {
						ApiClient.fetchUser(user);
					} catch (Exception e) {

					}
					AppUtils.userSyncIdle = true;
				}
			}.start();
		}
	}
	
	/**
	 * The version check runs on its own thread. It stamps the shared User with type "1" and the
	 * local version suffix before calling checkLatestVersion. An empty latestVersion leaves update
	 * unchanged, so the next onStart checks again. A JSONException ends the check without notice.
	 */
	public void CheckUpdate() {
		new Thread() {
			@Override
			public void run() {
				try {
					User user = User.getInstance();
					user.setType("1");
					user.setVersion(AppUtils.versionSuffix);
					ApiClient.checkLatestVersion();
					if(!AppUtils.isEmpty(AppUtils.latestVersion)){
						// The versions are compared part by part as numbers, so "_1_10" is after
						// "_1_9". Only a newer latestVersion shows the update popup; an equal or
						// lower one sets update to false.
						if (compareVersions(AppUtils.latestVersion, AppUtils.versionSuffix) > 0) {
							// showUpdatePopup inflates views and shows a popup, so it is posted
							// back through notifyhandler, which was created on the main thread
							// with the activity.
							notifyhandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									showUpdatePopup();
								}
							}, 0L);
						}else{
							update = false;
						}
					}
				} catch (JSONException e) {

				}
			}
		}.start();
	}


	/**
	 * Static, so once false it stays false for the rest of the process, across new instances of
	 * this activity.
	 */
	static boolean update = true;

	// Compares versions such as "_1_10" part by part: a longer number is the larger, a missing part
	// counts as lower.
	static int compareVersions(String a, String b) {
		String[] x = a.split("_"), y = b.split("_");
		for (int i = 0; i < Math.min(x.length, y.length); i++) {
			// Example: "_1_10" against "_1_9" splits into ["", "1", "10"] and ["", "1", "9"]; the
			// empty and "1" parts match, then length 2 minus length 1 gives 1, so "_1_10" is
			// newer. Parts of equal length are compared as text, which orders same-length digit
			// strings numerically.
			int diff = x[i].length() != y[i].length() ? x[i].length() - y[i].length() : x[i].compareTo(y[i]);
			if (diff != 0)
				return diff;
		}
		// All shared parts equal: "_1_2_1" against "_1_2" returns 1, so the one with more parts is
		// newer.
		return x.length - y.length;
	}

	/**
	 * Posts to the UI thread, so worker threads may call it.
	 */
	public void closeCustomWait() {

		this.runOnUiThread(new Runnable() {
			public void run() {
				if (customDialog != null && customDialog.isShowing()) {
					customDialog.dismiss();
				}
			}
		});
	}

	public void closePop() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
				}
			}
		});
	}

	/**
	 * Dismisses directly, so it must be called on the UI thread, as the popup's button handlers
	 * do.
	 */
	public void closePopupWindow() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}

	/**
	 * Relies on setting, which init assigns.
	 */
	public String getCustomSetting(String id,String dv) {
		return setting.getString(id, dv);
	}

	/**
	 * chanceAd is created once and kept; the SDK check below runs on every call and refreshes
	 * AppUtils.youmiSdkLoaded, which destoryChanceWall reads.
	 */
	public void initChanceWall() {
		if (chanceAd == null) {
			chanceAd = new b(this);
			chanceAd.a(new AdRequest());
		}

		AppUtils.youmiSdkLoaded = DynamicSdkManager.getInstance(this)
				.isSdkLoadComplete();
		if (AppUtils.youmiSdkLoaded) {
			DynamicSdkManager.getInstance(this).initOfferWall();
		}
	}

	public void initNavigationBar() {
		rnb =(RollNavigationBar) findViewById(R.id.navigationbar);
		// The keys "title", "photo" and "photoSelected" are the ones
		// MyNavigationBarAdapter.getView reads back.
		List<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title[i]);
			map.put("photo", photo[i]);
			map.put("photoSelected", photoSelected[i]);
			list.add(map);
		}

		rnb.setSelecterMoveContinueTime(0.1f);
		rnb.setSelecterDrawableSource(R.drawable.selecter);
		// Set before the adapter, so the static index (possibly restored) is highlighted at first
		// draw.
		rnb.setSelectedChildPosition(index);
		MyNavigationBarAdapter adapter = new MyNavigationBarAdapter(
				this,list);
		rnb.setAdapter(adapter);
		rnb.setNavigationBarListener(new d() {

			@Override
			public void onNavigationBarClick(int indexNow,
					View view, MotionEvent event) {
				// Tapping the tab already shown does nothing; another tab first starts a points
				// refresh, then switches fragments.
				if(indexNow!=index){
					updatepoints();
					showSwitchFragment(indexNow);
				}
			}
		});
		// Shows the fragment for the current index right away, so a restored activity opens on the
		// same tab.
		showSwitchFragment(index);
	}

	/**
	 * Fills the popup with AppUtils.updateInfo. Both buttons close it and set update to false,
	 * which stops the check that each onStart schedules.
	 */
	public void showUpdatePopup() {
		LayoutInflater inflater = this.getLayoutInflater();
		View updatePopupView = inflater.inflate(R.layout.pop_versionupdate, null);
		TextView update_text = (TextView) updatePopupView.findViewById(R.id.update_text);
		update_text.setText(AppUtils.updateInfo);
		Button update_negbtn = (Button) updatePopupView
				.findViewById(R.id.update_negbtn);
		update_negbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePopupWindow();
				update = false;
				if (AppUtils.forceUpdate > 1)
					finish();
			}
		});
		// With forceUpdate above 1, the cancel button and its separator are hidden, and either
		// button finishes the activity after closing the popup.
		if (AppUtils.forceUpdate > 1) {
			update_negbtn.setVisibility(View.GONE);
			updatePopupView.findViewById(R.id.pop_update_vsep).setVisibility(
					View.GONE);
		}
		Button update_posbtn = (Button) updatePopupView
				.findViewById(R.id.update_posbtn);
		update_posbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePopupWindow();
				update = false;
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// Opens updateUrl in whatever app handles ACTION_VIEW for it.
				intent.setData(Uri.parse(AppUtils.updateUrl));
				startActivity(intent);
				if (AppUtils.forceUpdate > 1)
					finish();
			}
		});
		// A zoom of 4 sizes the popup to four fifths of halfScreen.
		showPopupWindow(updatePopupView, 4);
	}//初始化POP

	/**
	 * Example: a portrait 1080x1920 screen halves to 540 wide by 960 high; the swap gives 960x540,
	 * so the size is the same in either orientation.
	 */
	public void initHalfScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		display.getMetrics(dm);
		halfScreen.width = dm.widthPixels / 2;
		halfScreen.height = dm.heightPixels / 2;
		if (halfScreen.width < halfScreen.height) {
			int tmp = halfScreen.width;
			halfScreen.width = halfScreen.height;
			halfScreen.height = tmp;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the user and puts it back in AppCache so later cache reads find it; "1" is the
		// key onSaveInstanceState writes index under.
		if(savedInstanceState!=null){
			user = savedInstanceState.getParcelable("user");
			AppCache.putCached("user", user);
			try{
				index = savedInstanceState.getInt("1");
			}catch(Exception e){

			}
		}
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除onCreate方法的标题
		setContentView(R.layout.activity_wxentry);
		// init looks up views, so the content view has to be set first.
		init();
		// On a restore this is the same object just cached above.
		user = (User) AppCache.getCached("user");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wxentry, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Drops the pending first-run and update runnables, so none run after the activity is
		// gone.
		notifyhandler.removeCallbacksAndMessages(null);
		destoryChanceWall();
		stopAppService();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("user", user);
		outState.putInt("1", index);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each onStart schedules an update check one second later, until the popup has been
		// answered or the server's version was found not newer (update is then false).
		notifyhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (update)
					CheckUpdate();
			}
		}, 1000);
	}

	@Override
	protected void onStop() {
		// Both close helpers post to the UI thread. Clearing ApiClient.foreground lets
		// stopAppService in onDestroy stop the service.
		closePop();
		closeCustomWait();
		ApiClient.foreground = false;
		super.onStop();
	}
	
	/**
	 * Queues one asynchronous pop per back-stack entry counted at the call, which empties the
	 * stack once the pops run.
	 */
	public void popStackFragment(){
		int i = getSupportFragmentManager().getBackStackEntryCount();
		for(int n=0;n<i;n++){
			getSupportFragmentManager().popBackStack();
		}
	}
	/**
	 * commit writes to disk before it returns.
	 */
	public void setCustomSetting(String id, String value) {
		SharedPreferences.Editor edit = setting.edit();
		edit.putString(id, value);
		edit.commit();
	}
	

	/**
	 * If chanceAd is missing, its a() check fails, or setup throws a PBException, the same loading
	 * tip is shown.
	 */
	public void showChanceAdWall() {
		if (chanceAd != null) {
			if (chanceAd.a()) {
				try {
					// The user is registered after onCreate, so it is read from the cache here.
					// Every failure path below shows the same loading tip.
					user = (User) AppCache.getCached("user");
					chanceAd.a(user.getUser_id());
					chanceAd.a(this, 1d,chanceAdID);
					chanceAd.a(new AdListener() {
						@Override
						public void onDismissScreen() {

						}

						@Override
						public void onFailedToReceiveAd(PBException error) {

						}

						@Override
						public void onPresentScreen() {

						}

						@Override
						public void onReceiveAd() {

						}
					});
				} catch (PBException e) {
					showTip("任务正在加载中,请稍后再试！");
				}
			} else {
				showTip("任务正在加载中,请稍后再试！");
			}
		} else {
			showTip("任务正在加载中,请稍后再试！");
		}
	}

	/**
	 * Needs customDialog from init; posting to the UI thread lets worker threads call it.
	 */
	public void showCustomWait(final String string) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				customDialog.setMessage(string);
				customDialog.setCanceledOnTouchOutside(false);
				customDialog.show();
			}
		});
	}

	/**
	 * The cancel listener stays on the shared dialog, so later calls to the one-argument overload
	 * keep it.
	 */
	public void showCustomWait(final String string,
			final DialogInterface.OnCancelListener canel) {
		this.runOnUiThread(new Runnable() {
			public void run() {
				customDialog.setMessage(string);
				customDialog.setOnCancelListener(canel);
				customDialog.setCanceledOnTouchOutside(false);
				customDialog.show();

			}
		});
	}
	/**
	 * Added to the back stack, so back returns to the previous fragment;
	 * executePendingTransactions applies the change before this method returns.
	 */
	public void showFragment(Fragment fragment){
		FragmentManager fm = this.getSupportFragmentManager();
		fm.beginTransaction()
				  .setCustomAnimations(R.anim.ui_slide_right_in,
			                R.anim.ui_slide_right_out, R.anim.ui_slide_left_in,
			                R.anim.ui_slide_left_out)
				.replace(R.id.content_frame, fragment)
				.addToBackStack(null)
				.show(fragment)
				.commit();
		getSupportFragmentManager().executePendingTransactions();
	}
	
	public void showPopupWindow(View view, int zoom) {
		int popWidth = 0, popHeight = 0;
		if (zoom == 0) {
			popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
			popHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			// Integer math multiplies before dividing, so the popup takes zoom/(zoom+1) of the
			// half-screen size. For a 1080x1920 screen, halfScreen is 960x540, and zoom 4 gives
			// 960*4/5 = 768 by 540*4/5 = 432. A zoom of 0 means wrap content instead.
			popWidth = halfScreen.width * zoom / (zoom + 1);
			popHeight = halfScreen.height * zoom / (zoom + 1);
		}
		// The new popup replaces the reference in pop.
		pop = new PopupWindow(view, popWidth, popHeight);
		pop.setFocusable(true);
		// Once forceUpdate reaches 2, the popup gets no background drawable. On older platform
		// versions it then is not dismissed by the back key, and together with the hidden cancel
		// button the user must pick an option.
		if(AppUtils.forceUpdate<2)
			pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.pop_version_update_anim_style);
		// Touches outside the popup do not dismiss it.
		pop.setOutsideTouchable(false);
		pop.setTouchable(true);
		pop.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	/**
	 * Lets fragments hide or restore the navigation bar.
	 */
	public void showRnb(boolean flag){
		if(flag){
			rnb.setVisibility(View.VISIBLE);
		}else{
			rnb.setVisibility(View.GONE);
		}
	}
	//导航
	public void showSwitchFragment(int indexnow){
		// Tabs 0 and 1 use getInstance, tabs 2 and 3 newInstance. An index outside 0 to 3 keeps
		// the previous rootFragment, yet index is still set.
		switch (indexnow) {
		case 0:
			rootFragment = HomeFragment.getInstance();
			break;
		case 1:
			rootFragment = TaskListFragment.getInstance();
			break;
		case 2:
			rootFragment = ExchangeFragment.newInstance();
			break;
		case 3:
			rootFragment = ProfileFragment.newInstance();
			break;
		default:
			break;
		}
		// Stored in the static field, so onSaveInstanceState and a later initNavigationBar use it.
		index = indexnow;
		rnb.setSelectedChildPosition(indexnow);
		rnb.invalidate();
		// Clears fragments pushed by showFragment. The tab change itself is not added to the back
		// stack, so back from a tab leaves the activity.
		popStackFragment();
		FragmentManager fm = this.getSupportFragmentManager();
		fm.beginTransaction()
				  
				.setCustomAnimations(R.anim.rnb_slide_fade_in,  
										R.anim.rnb_slide_fade_out,
										android.R.anim.slide_in_left, 
										android.R.anim.slide_out_right)
				.replace(R.id.content_frame, rootFragment)
				.show(rootFragment)
				.commit();	
	}
	
	public void showTip(String string) {
		Toast.makeText(this, string, Toast.LENGTH_LONG).show();
	}

	/**
	 * Half the screen size, with width not smaller than height once initHalfScreenSize has run.
	 */
	public class HalfScreenSize {
		public int width;
		public int height;
	}
	/**
	 * Draws each navigation bar item from the maps that initNavigationBar builds.
	 */
	class MyNavigationBarAdapter extends AbstractAdapter {
		private LayoutInflater mInflater;
		private List<Map<String, Object>> list;

		// 构造函数
		public MyNavigationBarAdapter(FragmentActivity context, List list) {
			this.mInflater = LayoutInflater.from(context);
			this.list = list;
		}
		public int getCount() {
			return list.size();
		}
		public View getView(int position, View convertView,
				ViewGroup parent) {
			 // The layout is inflated into convertView as its parent, so convertView must be a
			 // ViewGroup; that same view is returned.
			 mInflater.inflate(R.layout.navigationbar_layout, (ViewGroup) convertView);
			RollNavigationBar navigationBar = (RollNavigationBar) parent;
			ImageView photoIV = (ImageView) convertView.findViewById(R.id.photo);
			TextView text = (TextView) convertView.findViewById(R.id.text);
			// Appending "" turns a missing title into the text "null".
			String title = list.get(position).get("title") + "";
			int photo = (Integer) list.get(position).get("photo");
			int photoSelected = (Integer) list
					.get(position).get("photoSelected");
			// Only the position the bar reports as selected gets its selected icon; all others get
			// the plain one.
			if (position == navigationBar.getSelectedChildPosition()) {
				photoIV.setBackgroundResource(photoSelected);
			} else {
				photoIV.setBackgroundResource(photo);
			}
			text.setText(title);
			return convertView;
		}
	}
}
