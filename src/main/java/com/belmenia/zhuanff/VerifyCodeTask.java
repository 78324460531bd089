/*
 * Checks the entered verification code (step 2) for the phone. The signed request is built and the
 * wait dialog shown before execution. The background call sends the code and keeps the parsed
 * response. Afterwards, a code of 2 moves on to the bind submit, while anything else shows a
 * failure tip.
 */
package com.belmenia.zhuanff;

import android.content.DialogInterface;

import com.ralnevio.v4.api.ApiClient;
import com.ralnevio.v4.util.AppUtils;
import com.ralnevio.v4.util.Md5Util;
import com.belmenia.db.DBUtils;
import com.belmenia.domain.User;
import com.belmenia.model.AsyncTaskListener;
import com.belmenia.model.TaskRunner;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeTask implements AsyncTaskListener {
	
	final PhoneBindFragment fragment;
    private final String phone;
	TaskRunner task;
	User user;
	JSONObject response;
	
	VerifyCodeTask(PhoneBindFragment phoneBindFragment, String phone) {
		fragment = phoneBindFragment;
		this.phone = phone;
	}

	@Override
	public String doInBackListener(String... params) {
		String result = "验证失败...";
		try {
			result = ApiClient.requestVerify(user, "" + fragment.codeInput.getText());
			// The parsed response is kept in a field because onPostExecuteListener decides from
			// it, not from the returned string.
			response = DBUtils.parseJson(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}

	@Override
	public void onPostExecuteListener(String result) {
		fragment.closeWait();
		try {
			if(response != null && response.has("code") && response.getInt("code") == 2) {
				// This runnable is the only path in these classes to submitBind, and it runs only
				// after code 2.
				fragment.activitycontext.runOnUiThread(new GoToNextStepRunnable(this));
			} else {
				fragment.showTip("验证失败...");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.showTip("验证失败...");
		}
	}

	@Override
	public void onPreExcecuteListener() {
		user = new User();
		user.setUser_id(fragment.user.getUser_id());
		user.setPhone(phone);
		user.setStep("2");
		user.setTime(AppUtils.getTimestamp());
        user.setVersion(AppUtils.versionSuffix);
		String md5Format = "SIGN_SALT" + user.getUser_id() + user.getPhone() + user.getStep() + user.getTime();
		user.setSign(Md5Util.md5(md5Format));
		fragment.showWait("验证中...", this);
	}

	@Override
	public void setAsyncTask(TaskRunner task) {
		this.task = task;
	}

}
