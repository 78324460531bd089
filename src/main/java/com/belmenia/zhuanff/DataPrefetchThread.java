package com.belmenia.zhuanff;

import com.ralnevio.v4.api.ApiClient;
import com.belmenia.db.DBUtils;

import org.json.JSONObject;

/**
 * prepare parsing
 */
class DataPrefetchThread extends Thread {

	final EarnApplication app;
	
	DataPrefetchThread(EarnApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		try {
			String conditions = ApiClient.fetchConditions();
			JSONObject json = DBUtils.parseJson(conditions);
			DBUtils.parseJsonArray(json);
		} catch (Exception e) {
		}
	}

}
