/*
 * Rebuilds the record list from cached arrays. It ignores the message content and switches on the
 * fragment's currentTab, using the walls, exchange or share cache key for tabs 1, 2 and 3. Tabs 1
 * and 3 use the named adapter with different name fields.
 */
package com.belmenia.zhuanff;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.ralnevio.v4.util.AppCache;
import com.belmenia.domain.Records;

import org.json.JSONArray;

class RecordHandler extends Handler {
	
	final RecordFragment fragment;
	
	RecordHandler(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		SimpleAdapter adapter = null;
		JSONArray records = null;
		switch(fragment.currentTab) {
		case 1:
			records = (JSONArray)AppCache.getCached("walls");
			if(records != null) {
				adapter = fragment.buildNamedAdapter(records, R.layout.item_record_list, Records.t_name);
			}
			break;
		case 2:
			records = (JSONArray)AppCache.getCached("exchange");
			if(records != null) {
				adapter = fragment.buildRecordAdapter(records, R.layout.item_record_list);
			}
			break;
		case 3:
			records = (JSONArray)AppCache.getCached("share");
			if(records != null) {
				adapter = fragment.buildNamedAdapter(records, R.layout.item_record_list, Records.invitees);
			}
			break;
		
		}
		// No adapter is set when the tab is unmatched or its cache entry is missing, so the list
		// keeps its previous contents.
		if(adapter != null) {
			fragment.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	
}
