/*
 * Opens the record screen for a tapped list row after caching the row as a one-based string under
 * "position", so row 0 is stored as "1".
 */
package com.belmenia.zhuanff;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.v4.util.AppCache;

class PositionClickListener implements AdapterView.OnItemClickListener{
	final ProfileFragment host;
	PositionClickListener(ProfileFragment host)
	{
		this.host=host;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppCache.putCached("position", (position+1)+"");
		host.showChildFragment(RecordFragment.newInstance());
	}

}
