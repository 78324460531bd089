/*
 * Runs the final phone-binding submit as a background task for the phone bind fragment. Before
 * execution it builds a signed request from the fragment's inputs. In the background it posts that
 * request and, when the server returns code 1, stores the user locally. Afterwards it maps the
 * returned code to a tip. The string passed between these stages is either the client's error
 * marker or the server's code as text.
 */
package com.belmenia.zhuanff;

import android.content.DialogInterface;

import com.ralnevio.v4.api.ApiClient;
import com.ralnevio.v4.dao.UserDao;
import com.ralnevio.v4.util.AppUtils;
import com.ralnevio.v4.util.Md5Util;
import com.belmenia.db.DBUtils;
import com.belmenia.domain.User;
import com.belmenia.model.AsyncTaskListener;
import com.belmenia.model.TaskRunner;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneTask implements AsyncTaskListener {
	
	final PhoneBindFragment fragment;
	TaskRunner task;
	User user;
	
	BindPhoneTask(PhoneBindFragment phoneBindFragment) {
		this.fragment = phoneBindFragment;
		task = null;
		user = null;
	}

	@Override
	public String doInBackListener(String... params) {
		// Starts as the error marker, so a failure before the code is read still reports a failed
		// submit.
		String result = ApiClient.errorResult;
		try {
			result = ApiClient.bindPhone(user);
			if(!result.equals(ApiClient.errorResult)) {
				JSONObject response = DBUtils.parseJson(result);
				if(response != null && !response.isNull("code")) {
					// The code's text form becomes the result that onPostExecuteListener compares
					// against "1", "-2" and "-1".
					result = response.getString("code");
					// 提交成功后保存用户信息
					int code = response.getInt("code");
					if(code == 1) {
						// Copies the points from the fragment's cached user onto the request user
						// before that user is turned into JSON and stored.
						user.setPoints(Integer.valueOf(fragment.user.getPoints()));
						JSONObject userObject = user.obtainJson();
						UserDao userDao = UserDao.getInstance();
						boolean saved = false;
						// Updates the stored row when it exists and inserts it otherwise. The
						// password is saved either way, but only a successful save refreshes the
						// fragment's user from the stored JSON.
						if(userDao.exists(userObject)) {
							saved = userDao.update(userObject);
						} else {
							saved = userDao.insert(userObject);
						}
						userDao.savePassword(fragment.user);
						if(saved) {
							DBUtils.initDomainType(userObject, fragment.user);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if(task != null) {
			task.cancel(true);
		}
	}

	@Override
	public void onPostExecuteListener(String result) {
		fragment.closeWait();
		if(result.equals(ApiClient.errorResult)) {
			fragment.showTip("提交失败");
		} else if(result.equals("1")) {
			fragment.showTip("提交成功");
			fragment.onBackCancel();
		} else if(result.equals("-2")) {
			fragment.showTip("该手机号已绑定过...");
		} else if(result.equals("-1")) {
			fragment.showTip("该用户不存在...");
		} else {
			fragment.showTip("提交出错");
		}
	}

	@Override
	public void onPreExcecuteListener() {
		fragment.showWait("提交中...", this);
		user = User.getInstance();
		user.setUser_id(fragment.user.getUser_id());
		user.setPhone("" + fragment.phoneInput.getText());
		user.setPwd("" + fragment.passwordInput.getText());
		user.setTime(AppUtils.getTimestamp());
		// The sign is the MD5 of the constant prefix, the user id and the timestamp, in that
		// order, so the timestamp must be set first.
		String md5Format = "SIGN_SALT" + user.getUser_id() + user.getTime();
		user.setSign(Md5Util.md5(md5Format ));
	}

	@Override
	public void setAsyncTask(TaskRunner task) {
		this.task = task;
	}

}
