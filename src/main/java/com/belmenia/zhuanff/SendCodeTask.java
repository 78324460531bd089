/*
 * Requests a verification code (step 1) for the given phone. The signed request is built before
 * execution. When the send does not return code 1, the background call stops the countdown and
 * resets the button. The server's message, or a default failure text, is shown as a tip.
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

import org.json.JSONObject;

class SendCodeTask implements AsyncTaskListener {
	
	final PhoneBindFragment fragment;
    private final String phone;
	User user;
	JSONObject response;
	
	SendCodeTask(PhoneBindFragment phoneBindFragment, String phone) {
		fragment = phoneBindFragment;
		this.phone = phone;
	}

	@Override
	public String doInBackListener(String... params) {
		String result = "获取验证码失败";
		try {
			result = ApiClient.requestVerify(user,"");
			response = DBUtils.parseJson(result);
			// Either way the server's msg becomes the tip. Only the failure path touches the
			// timer, and it posts the reset because the button belongs to the UI thread.
			if(response != null && response.has("code") && response.getInt("code") == 1) {
				result = response.getString("msg");
			}else{
				result = response.getString("msg");
				// 发送失败：停止倒计时并恢复按钮
				fragment.timer.cancel();
				fragment.getCodeButton.post(new ResetCodeButtonRunnable(this));
			}
		} catch (Exception e) {
			fragment.timer.cancel();
			fragment.getCodeButton.post(new ResetCodeFallbackRunnable(this));
		}
		return result;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onPostExecuteListener(String result) {
		fragment.showTip(result);
	}

	@Override
	public void onPreExcecuteListener() {
		user = new User();
		user.setUser_id(fragment.user.getUser_id());
		user.setPhone(phone);
		user.setStep("1");
		user.setTime(AppUtils.getTimestamp());
		// Step 1 signs the user id, phone, step and time, in that order.
		String md5Format = "SIGN_SALT" + user.getUser_id() + user.getPhone() + user.getStep() + user.getTime();
		user.setSign(Md5Util.md5(md5Format ));
	}

	@Override
	public void setAsyncTask(TaskRunner task) {
	}

}
