/*
 * Background thread that fetches the exchange conditions from the API, parses them and saves the
 * condition arrays locally.
 */
package com.belmenia.zhuanff;

import com.ralnevio.v4.api.ApiClient;
import com.belmenia.db.DBUtils;

import org.json.JSONObject;

/**
 * 启动时获取兑换条件并保存
 */
class DataPrefetchThread extends Thread {

	final EarnApplication app;
	
	DataPrefetchThread(EarnApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		// Any failure, including a network or parse error, is swallowed, so nothing is saved and
		// no caller is told.
		try {
			String conditions = ApiClient.fetchConditions();
			JSONObject json = DBUtils.parseJson(conditions);
			DBUtils.saveConditionArrays(json);
		} catch (Exception e) {
		}
	}

}
