/*
 * Background job for the exchange list. It fetches conditions from the server, parses and stores
 * them, and then, on the main thread, ends either the wait dialog or the pull-to-refresh and asks
 * the fragment's handler to reload from the database.
 */
package com.belmenia.zhuanff;

import android.content.DialogInterface;

import com.ralnevio.v4.api.ApiClient;
import com.belmenia.db.DBUtils;
import com.belmenia.model.AsyncTaskListener;
import com.belmenia.model.TaskRunner;

/**
 * 加载兑换列表listener
 *
 */
class ExchangeLoadListener implements AsyncTaskListener {

	ExchangeListFragment fragment;
	private final boolean showDialog;
	TaskRunner loadTask;

	ExchangeLoadListener(ExchangeListFragment fragment, boolean showDialog) {
		this.fragment = fragment;
		this.showDialog = showDialog;
		loadTask = null;
	}

	@Override
	public String doInBackListener(String... params) {
		try {
			// Network and parse failures are swallowed, so the reload still runs and shows
			// whatever the database already held.
			DBUtils.saveConditionArrays(DBUtils.parseJson(ApiClient.fetchConditions()));
		} catch (Exception e) {
			
		}
		return null;
	}

	@Override
	public void onPostExecuteListener(String result) {
		
		if (showDialog) {
			fragment.closeWait();
		} else {
			fragment.listView.onRefreshComplete();
		}
		fragment.handler.sendEmptyMessage(0);
	}

	@Override
	public void onPreExcecuteListener() {
		if (showDialog) {
			fragment.showWait("加载中...", this);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// loadTask is null until setAsyncTask has been called, so cancelling before then does
		// nothing.
		if(loadTask !=null&&!loadTask.isCancelled())
			loadTask.cancel(true);

	}

	@Override
	public void setAsyncTask(TaskRunner asyncTask) {
		this.loadTask = asyncTask;
	}
}
