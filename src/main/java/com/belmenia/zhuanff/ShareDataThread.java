/*
 * Background thread for the share screen. It first creates the share logo, then fetches the share
 * list of type 1 for the current user and stores the parsed array in the fragment's json field.
 */
package com.belmenia.zhuanff;

import com.ralnevio.v4.api.ApiClient;
import com.ralnevio.v4.util.AppUtils;
import com.belmenia.db.DBUtils;
import com.belmenia.domain.User;

class ShareDataThread extends Thread {
	
	final ShareFragment fragment;
	
	ShareDataThread(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void run() {
        try {
        	
			fragment.createShareLogo(); // 创建分享图标
			User user = User.getInstance();
			// Without a fragment user, the request goes out with whatever user id the instance
			// from getInstance already holds.
			if(fragment.user != null) {
				user.setUser_id(fragment.user.getUser_id());
			}
			user.setType("1");
			user.setVersion(AppUtils.versionSuffix);
			String result = ApiClient.getShareList(user);
			fragment.json = DBUtils.parseJsonArray(result);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
