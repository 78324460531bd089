/*
 * Runs one points-exchange submission as an async task. onPreExcecuteListener copies the detail
 * screen's condition into a fresh signed Condition and opens the wait dialog; doInBackListener
 * posts it and syncs the user's points; onPostExecuteListener closes the dialog and shows a tip.
 * The fields condition, task and response carry state between these callbacks, so the pre-execute
 * step has to run before the background step.
 */
package com.belmenia.zhuanff;

import android.content.DialogInterface;

import com.ralnevio.v4.api.ApiClient;
import com.ralnevio.v4.dao.UserDao;
import com.ralnevio.v4.util.AppUtils;
import com.ralnevio.v4.util.Md5Util;
import com.belmenia.db.DBUtils;
import com.belmenia.domain.Condition;
import com.belmenia.model.AsyncTaskListener;
import com.belmenia.model.TaskRunner;

import org.json.JSONObject;

class ExchangeCallback implements AsyncTaskListener {

	final ExchangeDetailFragment owner;
	Condition condition;
	TaskRunner task;
	JSONObject response;
	
	ExchangeCallback(ExchangeDetailFragment owner) {
		this.owner = owner;
		task = null;
		response = null;
	}

	@Override
	public String doInBackListener(String... params) {
		// If submitExchange throws, the swallowed exception leaves this busy message as the
		// result, and onPostExecuteListener turns that into the busy tip.
		String result = ApiClient.busyMessage;
		try {
			result = ApiClient.submitExchange(condition);
			response = DBUtils.parseJson(result);
			if ( response != null ) {
				result = response.optString("code", "-1");
				// A missing code returns "-1", which gets the failure tip. Any other code but 1
				// returns its own text: code 0 gives "0", and onPostExecuteListener shows no tip
				// for it.
				if ( !response.has("code") || response.getInt("code") != 1 ) return result;
				if ( response.has("points") ) {
					UserDao userDao = UserDao.getInstance();
					userDao.updatePoints(condition.getUser_id(), response.getString("points"));
					String points = userDao.getPoints(condition.getUser_id());
					owner.user.setPoints(points);
				}
			}
		} catch (Exception e) {

		}
		return result;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if ( task != null ) task.cancel(true);
	}

	@Override
	public void onPostExecuteListener(String result) {
		owner.closeWait();
		if ( result.equals("1")) {
			owner.showTip("兑换请求提交成功");
		} else if ( result.equals("-1")) {
			owner.showTip("兑换请求提交失败");
		} else if ( ApiClient.busyMessage.equals(result)) {
			owner.showTip("服务器繁忙，请稍后再试...");
		}
	}

	@Override
	public void onPreExcecuteListener() {
		condition = new Condition();
		condition.setUser_id(owner.condition.getUser_id());
		condition.setExc_id(owner.condition.getExc_id());
		condition.setExc_account(owner.condition.getExc_account());
		condition.setPoints(owner.condition.getPoints());
		condition.setTime( AppUtils.getTimestamp());
		condition.setVersion( AppUtils.versionSuffix);
		// request signature: MD5 over the salt and the request fields
		String pre = "YOUR_SIGN_SALT" + condition.getUser_id() + condition.getExc_id() 
				+ condition.getExc_account() + condition.getPoints() + condition.getTime();
		// The sign covers user id, exchange id, account, points and time, in that order; the
		// version field is left out of it.
		condition.setSign(Md5Util.md5(pre));
		owner.showWait("兑换中...", this);
	}

	@Override
	public void setAsyncTask(TaskRunner task) {
		this.task = task;
	}

}
