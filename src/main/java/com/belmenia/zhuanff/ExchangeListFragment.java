/*
 * Shows the exchange products of one type, read from the local database, together with the user's
 * points in a pull-to-refresh list. The type comes from saved state in onCreate and then from the
 * "exchangeType" cache in initViews, and it selects both the title and the row icon. Views never
 * query the database directly: initViews and ExchangeLoadListener both post to the
 * ExchangeHandler, whose handleMessage calls updateList on the main thread. Pulling the list runs
 * ExchangeLoadListener, which fetches conditions from the server, stores them, and then triggers
 * that same reload.
 */
package com.belmenia.zhuanff;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralnevio.v4.dao.ConditionDao;
import com.ralnevio.v4.util.AppCache;
import com.belmenia.domain.Condition;
import com.belmenia.domain.User;
import com.belmenia.model.CustomListView;
import com.belmenia.model.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换界面
 * 
 * exchangeType:兑换类型
 * exchangeType=1，代表Q币兑换详情，exchangeType=2，代表话费兑换详情，etc.
 */
public class ExchangeListFragment extends BaseFragment {
	
	private View rootView;//父View
	CustomListView listView;//列表
	Handler handler;//主线程handler
	/**
	 * Indexed by exchangeType, so slot 0 is unused and the real types are 1 to 4; icons uses the
	 * same indexing.
	 */
	private String[] exchangeTypeNames = { "","Q币兑换","话费兑换","支付宝兑换","财付通兑换" };//兑换类型名称列表
	private int[] icons = { 0, R.drawable.qicon, R.drawable.costicon, R.drawable.alipayicon, R.drawable.caiicon };//类型图标列表
	private int exchangeType = 1; // 默认Q币兑换
	private ImageView backImage;//退出按钮
	private Button recordButton;//兑换记录按钮
	private ExchangeListClickListener clickListener;//点击事件监听器
	List<Condition> conditions;//兑换产品列表
	
	public ExchangeListFragment() {
		super();
		// The handler is created here, before any view exists, so that initViews and the load
		// listener can post to it.
		handler = new ExchangeHandler(this);
	}
	
	/**
	 * simpleadapter 绑定
	 * @param list
	 * @param rid 绑定的布局
	 * @return
	 */
	private SimpleAdapter createAdapter(List<Condition> list,int rid) {
		List<Map<String, Object>> madapterlist = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			Condition condition = list.get(i);
			// Every row gets the same icon, chosen by the screen's type; for example, type 2 shows
			// costicon.
			map.put("commoniv", icons[exchangeType]);
			map.put("commontv", condition.getExc_info());
			map.put("commonintegral", condition.getPointsInTenThousands() + "万积分");
			madapterlist.add(map);
		}
		return new SimpleAdapter(activitycontext,
				madapterlist, rid, new String[] { "commoniv", "commontv","commonintegral" }, new int[] {R.id.commoniv,R.id.commontv,R.id.commonintegral});
	}
	
	/**
	 * 对象生成的工厂方法 
	 * @return
	 */
	public static ExchangeListFragment newInstance() {
		return new ExchangeListFragment();
	}
	
	/**
	 * 加载兑换列表数据
	 * @param isShowLoading 是否显示加载提示框
	 */
	final void loadData(boolean isShowLoading) {
		TaskRunner.create().execute(new ExchangeLoadListener(this, isShowLoading));
	}
	
	/**
	 * 初始化各个view
	 */
	private void initViews() {
		
		if(null==rootView||null==user)
			return;
		
		//从缓存获取本界面兑换类型
		exchangeType = (Integer) AppCache.getCached("exchangeType");
		//显示兑换名称
		TextView typeNameText = (TextView) rootView.findViewById(R.id.exchange_type_name);
		// The cached type must be 0 to 4 to index the names; type 2 shows "话费兑换".
		typeNameText.setText(exchangeTypeNames[exchangeType]);
		//显示用户信息，此界面显示用户积分
		TextView pointsText = (TextView) rootView.findViewById(R.id.user_points);
		// Appends the number to whatever label text the layout already holds.
		pointsText.setText(pointsText.getText()+""+user.getPoints());
		//定义容纳兑换列表的ListView
		listView = (CustomListView) rootView.findViewById(R.id.exchange_listview);
		//使其可刷新
		listView.setOnRefreshListener(new ExchangeRefreshListener(this));
		//获取界面回退图标，定义其点击事件
		backImage = (ImageView) rootView.findViewById(R.id.pic_back);
		clickListener=new ExchangeListClickListener(this);
		backImage.setOnClickListener(clickListener);
		//兑换记录按钮，定义其点击事件
		recordButton = (Button) rootView.findViewById(R.id.exchange_record);
		recordButton.setOnClickListener(clickListener);
		
		//通知主线程更新列表
		handler.sendEmptyMessage(0);
		
	}
	
	/**
	 * 更新列表
	 */
	final void updateList(){
		// Any exception from the database or the views is swallowed, so a failed reload keeps the
		// old list.
		try {
			//查询兑换列表
			conditions = ConditionDao.getInstance().findByParentId(exchangeType);
			//绑定，刷新
			if (null != conditions && conditions.size() > 0) {
				BaseAdapter adapter=createAdapter(conditions,R.layout.commonitem);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new ExchangeItemClickListener(this));
				adapter.notifyDataSetChanged();	
				}
		} catch (Exception e) {
			
		}
	}

	/**
	 * onCreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// On a first creation the bundle is null, getInt throws, and the catch sets type 1.
			// Otherwise the restored type is also put back into the cache that initViews reads.
			exchangeType = savedInstanceState.getInt("exchangeType");
			AppCache.putCached("exchangeType", Integer.valueOf(exchangeType));

		} catch (Exception e) {
			exchangeType = 1;

		}
	}

	/**
	 * onCreateView
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.commonexchange_activity, container, false);
		user = (User) AppCache.getCached("user");
		initViews();
		return rootView;
	}


	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved so that onCreate can restore the type after the fragment is recreated.
		outState.putInt("exchangeType", exchangeType);
		super.onSaveInstanceState(outState);
	}
}
