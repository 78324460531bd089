/*
 * Background loader for the record screen. Before execution it builds a signed request from the
 * cached user. In the background it fetches the records and parses them into the cache. Afterwards
 * it ends the dialog or refresh state and asks the handler to redraw the current tab. A null
 * result means success; any other result is shown as a tip.
 */
package com.belmenia.zhuanff;

import android.content.DialogInterface;

import com.ralnevio.v4.api.ApiClient;
import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;
import com.ralnevio.v4.util.Md5Util;
import com.belmenia.db.DBUtils;
import com.belmenia.domain.User;
import com.belmenia.model.AsyncTaskListener;
import com.belmenia.model.TaskRunner;

import org.json.JSONObject;

class RecordLoadTask implements AsyncTaskListener {

	final RecordFragment fragment;
	
	private final boolean showWait;
	TaskRunner task;
	User user;
	
	RecordLoadTask(RecordFragment fragment, boolean showWait) {
		this.fragment = fragment;
		this.showWait = showWait;
		task = null;
		user = null;
	}
	
	@Override
	public String doInBackListener(String... params) {
		try {
			// With no cached user no request is built, so the load does nothing and still returns
			// null, which counts as success.
			if(user != null) {
				String records = ApiClient.getRecordsJson(user);
				JSONObject json = DBUtils.parseJson(records);
				if(json == null) return "获取数据失败";
				DBUtils.analysisRecordJson(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "获取数据失败";
		}
		return null;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if(task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	@Override
	public void onPostExecuteListener(String result) {
		// showWait picks which progress UI to end, matching what onPreExcecuteListener started.
		if(showWait) {
			fragment.closeWait();
		} else {
			fragment.listView.onRefreshComplete();
		}
		if(result != null) fragment.showTip(result);
		fragment.handler.sendEmptyMessage(fragment.currentTab);
	}

	@Override
	public void onPreExcecuteListener() {
		User currUser = (User)AppCache.getCached("user");
		if(currUser != null) {
			user = new User();
			user.setUser_id(currUser.getUser_id());
			user.setTime(AppUtils.getTimestamp());
			user.setVersion(AppUtils.versionSuffix);
			String md5Format = "SIGN_SALT" + user.getUser_id() + user.getTime();
			user.setSign(Md5Util.md5(md5Format));
			if(showWait) {
				fragment.showWait("加载中...", this);
			}
		}
	}

	@Override
	public void setAsyncTask(TaskRunner task) {
		this.task = task;
	}

}
