/*
 * Home screen that shows the cached user's points and ID or nickname above a menu built from the
 * homemenus string array and three fixed icons. The user is read in onCreate, before onCreateView
 * calls initViews, and initViews does nothing while the user or root view is missing. Menu taps go
 * to HomeItemClickListener, and getInstance hands out one shared instance.
 */
package com.belmenia.zhuanff;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;
import com.belmenia.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {
	
	
	private static Fragment instance;
	private View rootView;
	private TextView pointsText;
	private TextView idText;
	private AdapterView.OnItemClickListener itemClickListener;
	private ListView listView;
	private String[] menuNames;
	private int[] menuIcons = { R.drawable.home1, R.drawable.home2, R.drawable.home3 };

	/**
	 * 主菜单列表适配器
	 */
	private SimpleAdapter createMenuAdapter(String[] menuNames) {
		List<Map<String, Object>> madapterlist = new ArrayList<Map<String, Object>>();
		// Icons are looked up by the same index, so the menu array may have at most three entries
		// to match menuIcons.
		for (int i = 0; i <menuNames.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("home_iv", menuIcons[i]);
			map.put("home_tv", this.menuNames[i]);
			madapterlist.add(map);
		}
		return new SimpleAdapter(activitycontext,
				madapterlist, R.layout.homeitem,
				new String[] { "home_iv", "home_tv" }, new int[] {
						R.id.home_iv, R.id.home_tv });
	}

	public static Fragment getInstance() {
		// The second null check inside the lock stops two threads that both passed the first check
		// from each creating an instance.
		if (instance == null) {
			synchronized (HomeFragment.class) {
				if (instance == null) {
					instance = new HomeFragment();
				}
			}
		}

		return instance;
	}

	
	/**
	 * 显示用户积分和ID/昵称
	 */
	private void showUserInfo() {
		String pointstring=String.valueOf(user.getPoints());
		pointsText.setText(pointstring);
		idText = (TextView) rootView.findViewById(R.id.homer_tv_id);
		idText.setTextColor(Color.BLACK);
		idText.setText("ID:"+user.getUser_id()+" 您的当前积分");
		// A non-empty nickname replaces the ID text; an empty nickname leaves "ID:<id> 您的当前积分".
		if(!AppUtils.isEmpty(user.getNickname()))
		idText.setText(user.getNickname()+" 您的当前积分");
	}
	
	
	public void initViews() {

		if(null==rootView||null==user)
			return;
		
		menuNames = activitycontext.getResources()
				.getStringArray(R.array.homemenus);

		pointsText = (TextView) rootView.findViewById(R.id.homer_tv_integral);
		
		// Without a menu array the list stays empty, but the user info is still shown.
		if (null != menuNames) {
			itemClickListener = new HomeItemClickListener(this);
			listView = (ListView) rootView.findViewById(R.id.homer_lv);
			listView.setAdapter(createMenuAdapter(menuNames));
			listView.setOnItemClickListener(itemClickListener);
		}
		
		showUserInfo();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Must run before onCreateView, because initViews returns early while user is null.
		user = (User) AppCache.getCached("user");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.home_activity, container, false);
		
		initViews();
		return rootView;
	}
	
	
	@Override
	public void onPause(){
		
		super.onPause();
		
	}
}
