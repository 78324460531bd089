/*
 * Click handler for the share screen's back button; it ignores which view was clicked and closes
 * the fragment.
 */
package com.belmenia.zhuanff;

import android.view.View;

class ShareBackClickListener implements View.OnClickListener {
	
	final ShareFragment fragment;
	
	ShareBackClickListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onBackCancel();
	}

}
