/*
 * Lists the earning tasks and launches the offer-wall SDKs behind them. onCreate reads the cached
 * user and posts InitSdkRunnable on the activity's handler 800 ms later, so initSdks sets up the
 * walls after the fragment is created; onDestroy releases them. The show methods are called from
 * TaskItemClickListener and show a loading tip while a wall is not ready. After the fragment has
 * been stopped, each resume starts a UserLoadThread unless one is still running, guarded by the
 * shared AppUtils.userSyncIdle flag.
 */
package com.belmenia.zhuanff;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.dm.android.DMOfferWall;
import cn.guomob.android.intwal.OpenIntegralWall;

import com.ad.android.sdk.api.AdSdk;
import com.ralnevio.v4.sdk.AdSdk2;
import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;
import com.belmenia.domain.User;
import com.garmeto.zhanff.AppConnect;
import com.winad.android.offers.AdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.youmi.android.DynamicSdkManager;

public class TaskListFragment extends BaseFragment {
	public TaskListFragment() {
	}

	/**
	 * Shared by getInstance, which creates it lazily under a class lock.
	 */
	private static Fragment instance;
	/**
	 * Set in onStop and never cleared, so every resume after the first stop tries a user refresh.
	 */
	private boolean stopped;
	private String[] taskNames = null;
	private View rootView;
	private ImageView helpButton;
	private ListView listView;
	OpenIntegralWall integralWall;
	private AdSdk adSdk;

	/**
	 * Row i uses icon i, so this order must follow the positions that TaskItemClickListener
	 * handles.
	 */
	private int[] taskIcons = {
			R.drawable.clip_share,
			R.drawable.clip_guomeng, R.drawable.clip_duomeng,
			R.drawable.clip_yingmob, R.drawable.clip_youmi,
			R.drawable.clip_manboba, R.drawable.clip_zuanyundi,
			R.drawable.clip_zhangff, R.drawable.clip_duoteng,
			R.drawable.clip_huanwang,
	};

	private int getIconRes(int index) {
		// Indices wrap around: with 10 icons, row 10 reuses icon 0.
		return taskIcons[index % taskIcons.length];
	}

	private SimpleAdapter createTaskAdapter(String[] taskNames, int layout) {
		List< Map<String, Object>> data = null;
		data = new ArrayList< Map<String, Object>>();
		Map<String, Object> item;
		for (int i = 0; i < taskNames.length; i++) {
			item = new HashMap<String, Object>();
			item.put("task_iv", getIconRes(i));
			// Reads the field rather than the parameter, so callers must pass this.taskNames, as
			// initViews does.
			item.put("task_tv", this.taskNames[i]);
			data.add(item);
		}
		SimpleAdapter adapter = new SimpleAdapter(activitycontext, data, layout,
				new String[] { "task_iv", "task_tv" }, new int[] { R.id.task_icon, R.id.task_title });
		return adapter;
	}

	public static Fragment getInstance() {
		if (instance == null) {
			synchronized (TaskListFragment.class) {
				if (instance == null)
					instance = new TaskListFragment();
			}
		}
		return instance;
	}

	final void showDmOfferWall() {
		// Initialized on every call, before the user id is set and the wall is shown.
		DMOfferWall.init(activitycontext, "YOUR_DOMOB_PUBLISHER_ID");
		DMOfferWall.getInstance(activitycontext).setUserId(user.getUser_id());
		DMOfferWall.getInstance(activitycontext).showOfferWall(activitycontext);
	}

	final void showDynamicOfferWall() {
		// The loaded flag lives in AppUtils, so once either this method or initSdks sees the SDK
		// ready, the offer wall is not initialized again.
		if ( AppUtils.youmiSdkLoaded ) {
			DynamicSdkManager.getInstance(activitycontext).setCustomUserId(
					user.getUser_id());
			DynamicSdkManager.getInstance(activitycontext)
					.showOfferWallActivity();
		} else {
			AppUtils.youmiSdkLoaded = DynamicSdkManager.getInstance(activitycontext)
					.isSdkLoadComplete();
			if ( AppUtils.youmiSdkLoaded) {
				DynamicSdkManager.getInstance(activitycontext).initOfferWall();
				DynamicSdkManager.getInstance(activitycontext)
						.setCustomUserId(user.getUser_id());
				DynamicSdkManager.getInstance(activitycontext)
						.showOfferWallActivity();
			} else {
				showTip("正在加载,稍后再打开...");
			}
		}
	}

	final void showIntegralWall() {
		// Null until the delayed initSdks has run.
		if (integralWall == null) {
			showTip("正在加载,稍后再打开...");
			return;
		}
		integralWall.show(user.getUser_id());
	}

	final void showAdWall() {
		if (adSdk == null) {
			showTip("正在加载,稍后再打开...");
			return;
		}
		adSdk.setAccount(user.getUser_id());
		adSdk.showAdWall();
	}

	final void showAdManagerOffers() {
		AdManager.setUserID(activitycontext, user.getUser_id());
		AdManager.showAdOffers(activitycontext);
	}

	public void initViews() {
		if ( rootView == null) return;
		taskNames = activitycontext.getResources().getStringArray(
				R.array.task_titles);
		listView = (ListView) rootView.findViewById(R.id.task_lv);
		listView.setAdapter(createTaskAdapter(taskNames, R.layout.task_adapter));
		listView.setOnItemClickListener(new TaskItemClickListener(this));
		helpButton = (ImageView) rootView.findViewById(R.id.help_iv);
		helpButton.setOnClickListener(new HelpClickListener(this));
	}

	public void showAdSdk2OfferWall() {
		AdSdk2.trackEvent(user.getUser_id());
		AdSdk2.requestList(new AdWallCallback(this));
	}

	public void initSdks() {
		AppConnect.getInstance(activitycontext);
		OpenIntegralWall.init(activitycontext);
		integralWall = OpenIntegralWall.getInstance();
		AdSdk2.startSession(activitycontext, "com.garmeto.zhanff.UserActivity");
		AdSdk2.initialize(activitycontext, "YOUR_APP_ID", "YOUR_APP_SECRET");
		adSdk = AdSdk.getInstace(activitycontext);
		adSdk.setAdWallAdPid("YOUR_AD_PID");
		// The user must already be cached, since initSdks reads its id here.
		adSdk.setAccount(user.getUser_id());
		if (!AppUtils.youmiSdkLoaded) {
			AppUtils.youmiSdkLoaded = DynamicSdkManager.getInstance(activitycontext)
					.isSdkLoadComplete();
			if (AppUtils.youmiSdkLoaded) {
				DynamicSdkManager.getInstance(activitycontext).initOfferWall();
			}
		}
	}

	public void releaseSdks() {
		AppConnect.getInstance(activitycontext).close();
		if (integralWall != null)
			integralWall.onUnbind();
	}

	private void loadUserIfNeeded() {
		// Cleared before the thread starts and set back by UserLoadThread when it ends, so a
		// resume while a refresh is running starts no second one.
		if ( AppUtils.userSyncIdle ) {
			AppUtils.userSyncIdle = false;
			new UserLoadThread(this).start();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stopped = false;
		user = (User) AppCache.getCached("user");
		// 推迟初始化SDK
		getActivityContext().notifyhandler.postDelayed(new InitSdkRunnable(this), 800);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_task, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Releases the SDK connections before teardown; integralWall is unbound only if initSdks
		// got far enough to set it.
		releaseSdks();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if ( stopped) loadUserIfNeeded();
		getActivityContext().showRnb(true);
	}
	
	@Override
	public void onStop() {
		stopped = true;
		super.onStop();
	}

}
