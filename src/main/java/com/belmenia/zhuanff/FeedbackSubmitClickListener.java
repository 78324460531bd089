/*
 * Guards submission: empty feedback text shows a tip instead of starting the upload.
 */
package com.belmenia.zhuanff;

import android.view.View;

import com.ralnevio.v4.util.AppUtils;

/**
 * 提交按钮点击，意见为空时提醒
 */
class FeedbackSubmitClickListener implements View.OnClickListener {

	FeedbackFragment fragment;

	FeedbackSubmitClickListener(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Appending "" turns the editable text into a String for the emptiness check.
		if(AppUtils.isEmpty(fragment.opinionInput.getText()+"")){
			fragment.showTip("请填写意见...");
		}else {
			fragment.submitFeedback();
		}
	}
}
