/*
 * Uploads the feedback text. The text and a new User are taken on the main thread before the task
 * starts, the signed request is sent in the background, and the reply is judged afterwards.
 */
package com.belmenia.zhuanff;

import android.content.DialogInterface;

import com.ralnevio.v4.api.ApiClient;
import com.ralnevio.v4.util.AppUtils;
import com.ralnevio.v4.util.Md5Util;
import com.belmenia.domain.User;
import com.belmenia.model.AsyncTaskListener;
import com.belmenia.model.TaskRunner;

/**
 * 提交意见反馈的异步任务监听
 */
class FeedbackSubmitListener implements AsyncTaskListener {

	String opinion;
	User userInfo;
	FeedbackFragment fragment;
	TaskRunner asyncTask;

	FeedbackSubmitListener(FeedbackFragment fragment) {
		this.fragment = fragment;
		asyncTask=null;
	}

	@Override
	public String doInBackListener(String... params) {
		String result=null;
		if(null==fragment.user)
		{
			// Without a cached user nothing is sent, and the result is marked "-1", which is shown
			// as a failure.
			opinion="-1";
			return result;
		}
		userInfo.setUser_id(fragment.user.getUser_id());
		userInfo.setInfo(opinion);
		userInfo.setVersion(AppUtils.versionSuffix);
		userInfo.setTime(AppUtils.getTimestamp());
		// The signature is a constant prefix followed by the user id and the timestamp, hashed
		// with Md5Util.md5.
		String signStr="YOUR_SIGN_KEY"+userInfo.getUser_id()+userInfo.getTime();
		userInfo.setSign(Md5Util.md5(signStr));
		// 提交结果存回opinion，供onPostExecuteListener判断
		try {
			opinion=ApiClient.postFeedback(userInfo);
			if(opinion.equals(ApiClient.successFlag))
				return opinion;
		} catch (Exception e) {
			// Any thrown call, including a null reply failing at equals, is recorded as "-1".
			opinion="-1";
		}
		result=opinion;
		return result;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (null != asyncTask) {
			asyncTask.cancel(true);
		}
	}

	@Override
	public void onPostExecuteListener(String result) {
		fragment.closeWait();
		// The reply is read from opinion, not from result. "-1" is tested first because it also
		// contains "1", and a reply with neither shows no tip.
		if(opinion.contains("-1")){
			fragment.showTip("提交失败");
		}else if(opinion.contains("1")){
			fragment.showTip("已提交");
			fragment.opinionInput.setText("");
		}
	}

	@Override
	public void onPreExcecuteListener() {
		fragment.showWait("提交中..", this);
		opinion=fragment.opinionInput.getText()+"";
		userInfo=new User();
	}

	@Override
	public void setAsyncTask(TaskRunner asyncTask) {
		this.asyncTask = asyncTask;
	}
}
