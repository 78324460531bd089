/*
 * Sends a tapped exchange row to phone binding when the user has no phone, and otherwise to the
 * detail screen with the chosen condition cached.
 */
package com.belmenia.zhuanff;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;

/**
 * 点击列表项，跳转事件
 *
 */
class ExchangeItemClickListener implements AdapterView.OnItemClickListener {

	ExchangeListFragment fragment;

	ExchangeItemClickListener(ExchangeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int index, long id) {
        //如果未绑定手机跳转绑定界面
		if(AppUtils.isEmpty(fragment.user.getPhone())){
			fragment.showChildFragment(PhoneBindFragment.newInstance());
		}else {
			//绑定了手机，跳转进入某种具体产品的兑换界面
			AppCache.putCached("Condition", fragment.conditions.get(index-1));
			fragment.showChildFragment(ExchangeDetailFragment.newInstance());
		}

	}
}
