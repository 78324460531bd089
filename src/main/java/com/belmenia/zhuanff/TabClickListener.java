/*
 * Click handler for the record screen. The back button closes the fragment, and any other view id
 * is passed to selectTab as the tab to show.
 */
package com.belmenia.zhuanff;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	
	final RecordFragment fragment;
	
	TabClickListener(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.actionBackButton) {
			fragment.onBackCancel();
			return;
		}
		fragment.selectTab(v.getId());
	}

}
