/*
 * Record screen with three tabs whose lists come from cached JSON arrays. loadRecords runs a
 * background load that fills the cache and then messages the handler. selectTab marks a tab, sets
 * the header labels and messages the same handler, which builds an adapter for currentTab. The
 * starting tab comes from a cached position string read in onCreate.
 */
package com.belmenia.zhuanff;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;
import com.belmenia.domain.Records;
import com.belmenia.model.CustomListView;
import com.belmenia.model.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordFragment extends BaseFragment {

	private View rootView;

	private TextView titleText;
	private TextView labelText;
	private ImageView backButton;
	private Button wallTab;
	private Button exchangeTab;
	private Button shareTab;
	private TabClickListener clickListener;
	CustomListView listView;
	
	/**
	 * -1 means no tab has been chosen. selectTab leaves this value unchanged for any unmatched
	 * input, and the handler then builds no list.
	 */
	int currentTab = -1;
	
	/**
	 * Messages carry only a what code; the handler reads currentTab itself rather than using it.
	 */
	Handler handler = new RecordHandler(this);
	
	/**
	 * Maps each exchange record to the three keys bound to the row's text views. The time is
	 * formatted, and the point column shows the record's state description. A record that fails to
	 * parse is skipped silently, so the list can be shorter than the array.
	 */
	final SimpleAdapter buildRecordAdapter(JSONArray result, int layout) {
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		for(int i = 0; i < result.length(); i++) {
			try {
				HashMap<String, String> item = new HashMap<String, String>();
				JSONObject record = result.getJSONObject(i);
				item.put("exc_info", record.getString(Records.exc_info));
				item.put("f_time", AppUtils.formatTime(record.getString(Records.s_time)));
				item.put("exc_points", record.getString(Records.state_desc));
				data.add(item);
			} catch (JSONException e) {}
		}
		String from[] = {"exc_info", "f_time", "exc_points"};
		int to[] = {R.id.wallText, R.id.timeText, R.id.pointText};
		SimpleAdapter adapter = new SimpleAdapter(activitycontext, data, layout, from, to);
		return adapter;
	}
	
	/**
	 * Uses the same row layout as the record adapter, but the first column comes from the given
	 * field name and the points go through the ten-thousand formatter. Bad records are logged and
	 * skipped.
	 */
	final SimpleAdapter buildNamedAdapter(JSONArray result, int layout, String name) {
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		for(int i = 0; i < result.length(); i++) {
			try {
				HashMap<String, String> item = new HashMap<String, String>();
				JSONObject record = result.getJSONObject(i);
				item.put("t_name", record.getString(name));
				item.put("f_time", AppUtils.formatTime(record.getString(Records.f_time)));
				item.put("get_points", AppUtils.formatTenThousand(record.getString(Records.get_points)));
				data.add(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String from[] = {"t_name", "f_time", "get_points"};
		int to[] = {R.id.wallText, R.id.timeText, R.id.pointText};
		SimpleAdapter adapter = new SimpleAdapter(activitycontext, data, layout, from, to);
		return adapter;
	}
	
	public static RecordFragment newInstance() {
		return new RecordFragment();
	}

	/**
	 * All tabs and labels are reset first, so only the chosen tab ends up highlighted.
	 */
	void selectTab(int which) {
		wallTab.setBackgroundResource(R.drawable.tab_unselected);
		exchangeTab.setBackgroundResource(R.drawable.tab_unselected);
		shareTab.setBackgroundResource(R.drawable.tab_unselected);
		
		labelText.setText("任务");
		titleText.setText("赚取积分");
		
		// 既接受页签序号，也接受页签按钮的 id
		switch(which) {
		case 2:
		case R.id.recordExchangeTab:
			currentTab = 2;
			exchangeTab.setBackgroundResource(R.drawable.tab_selected);
			titleText.setText("状态");
			break;
		case 3: 
		case R.id.recordShareTab:
			currentTab = 3;
			labelText.setText("被邀请人ID");
			shareTab.setBackgroundResource(R.drawable.tab_selected);
			break;
		case 1:
		case R.id.recordWallTab:
			currentTab = 1;
			wallTab.setBackgroundResource(R.drawable.tab_selected);
			break;
		}
		// Sends currentTab even when nothing matched, so an unknown value redraws whatever tab was
		// selected before.
		handler.sendEmptyMessage(currentTab);
	}
	
	void loadRecords(boolean showWait) {
		TaskRunner.create().execute(new RecordLoadTask(this, showWait));
	}
	
	private void bindViews() {
		if(rootView != null) {
			titleText = (TextView)rootView.findViewById(R.id.titleText);
			labelText = (TextView)rootView.findViewById(R.id.recordLabel);
			
			backButton = (ImageView)rootView.findViewById(R.id.actionBackButton);
			wallTab = (Button)rootView.findViewById(R.id.recordWallTab);
			exchangeTab = (Button)rootView.findViewById(R.id.recordExchangeTab);
			shareTab = (Button)rootView.findViewById(R.id.recordShareTab);
			listView = (CustomListView)rootView.findViewById(R.id.recordList);
			listView.setOnRefreshListener(new PullRefreshListener(this));
			
			clickListener = new TabClickListener(this);
			backButton.setOnClickListener(clickListener);
			wallTab.setOnClickListener(clickListener);
			exchangeTab.setOnClickListener(clickListener);
			shareTab.setOnClickListener(clickListener);
			
			// Applies the tab read from the cache in onCreate. With no cached position the value
			// is -1, so no tab is highlighted.
			selectTab(currentTab);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load shows the wait dialog; pull-to-refresh later loads without it.
		loadRecords(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String page = (String)AppCache.getCached("position");
		if(!AppUtils.isEmpty(page)) {
			// The cached position is parsed as a tab index, so a non-numeric value throws
			// NumberFormatException here.
			currentTab = Integer.parseInt(page);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_record, container, false);
		bindViews();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
