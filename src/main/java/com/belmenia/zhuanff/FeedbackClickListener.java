/*
 * Handles clicks on the feedback screen by view id: back leaves the screen, and submit sends the
 * feedback only when a user is cached.
 */
package com.belmenia.zhuanff;

import android.view.View;

/**
 * 意见反馈界面点击事件
 *
 */
class FeedbackClickListener implements View.OnClickListener {

	FeedbackFragment fragment;


	FeedbackClickListener(FeedbackFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_back:
			fragment.onBackCancel();
			break;
		case R.id.feedback_submit:// 提交
			if(null!=fragment.user)
			fragment.submitFeedback();
			break;
		default:
			break;

		}

	}
}
