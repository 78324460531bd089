package com.belmenia.zhuanff;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.v4.util.AppCache;

/**
 * 主菜单选项事件
 *
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {

	HomeFragment fragment;

	HomeItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		// Positions follow the menu string order. 0 switches to page 1, 1 opens phone-bill
		// exchange, and 2 opens sharing.
		switch (position) {
		// 切换到索引为1的页面
		case 0:
			fragment.getActivityContext().showSwitchFragment(1);
			break;
		// 话费兑换
		case 1:
			// Must be cached before ExchangeListFragment builds its views, because that is where it
			// reads the type. 2 selects 话费兑换.
			AppCache.putCached("exchangeType", 2);
			fragment.showChildFragment(ExchangeListFragment.newInstance());
			break;
		case 2://分享功能
			fragment.showChildFragment(ShareFragment.getInstance());
			break;
		default:
			break;
		}

	}
}
