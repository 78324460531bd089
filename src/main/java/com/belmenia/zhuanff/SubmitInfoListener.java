/*
 * Background task for the user info submit. onPreExcecuteListener signs formUser and shows a
 * cancellable wait. doInBackListener posts the form and saves it locally on success.
 * onPostExecuteListener maps the returned code to a tip. setAsyncTask keeps the TaskRunner so the
 * wait dialog's cancel can stop it.
 */
package com.belmenia.zhuanff;

import android.content.DialogInterface;

import com.ralnevio.v4.api.ApiClient;
import com.ralnevio.v4.dao.UserDao;
import com.ralnevio.v4.util.AppUtils;
import com.ralnevio.v4.util.Md5Util;
import com.belmenia.db.DBUtils;
import com.belmenia.model.AsyncTaskListener;
import com.belmenia.model.TaskRunner;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitInfoListener implements AsyncTaskListener {
	final UserInfoFragment fragment;
	TaskRunner task;
	SubmitInfoListener(UserInfoFragment fragment)
	{
		this.fragment=fragment;
		task=null;
	}
	 @Override
	public String doInBackListener(String...params) {
		 // Ends as errorResult on network failure, the server's code string once parsed, or the
		 // raw response when it has no code.
		 String status=ApiClient.errorResult;
		 boolean saved;
			try {
				status=ApiClient.submitUserInfo(fragment.formUser);
				if(!status.equals(ApiClient.errorResult))
				{
					JSONObject json=DBUtils.parseJson(status);
					if(json!=null&&!json.isNull("code"))
					{
						status=json.getString("code");
						if(json.getInt("code")==1)
						{
							//设置成功
							if(AppUtils.isEmpty(fragment.formUser.getPhone()))
							{
								fragment.formUser.setPhone(fragment.user.getPhone());
							}
							JSONObject userjson=fragment.formUser.obtainJson();
							UserDao dao=UserDao.getInstance();
							if(dao.exists(userjson))
							{
								saved=dao.update(userjson);
							}
							else
							{
								saved=dao.insert(userjson);
							}
							dao.savePassword(fragment.formUser);
							// Per-user tables are set up only when the insert or update succeeded.
							if(saved)
							{
								//初始化user_id对应的table
								DBUtils.initDomainType(userjson,fragment.user);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return status;

	 }
	 @Override
	public void onCancel(DialogInterface dialog) {
		 if(task!=null)
		 {
			 task.cancel(true);
		 }
	 }
	 @Override
	public void onPostExecuteListener(String result) {
		 fragment.closeWait();
			// "1" means success and locks the form, "-2" means the phone is already bound, "-1"
			// means no such user; any other text, including a raw reply, gets a generic error.
			if(result.equals(ApiClient.errorResult))
			{
				fragment.showTip("提交失败");
			}
			else if(result.equals("1"))
			{
				fragment.setEditable(false);
				fragment.showTip("提交成功");
			}
			else if(result.equals("-2"))
			{
				fragment.showTip("该手机号已绑定过...");
			}
			else if(result.equals("-1"))
			{
				fragment.showTip("该用户不存在...");
			}
			else
			{
				fragment.showTip("提交出错");
			}
	 }
	 @Override
	public void onPreExcecuteListener() {
		 fragment.showWait("提交中...",this);
			fragment.formUser.setTime(AppUtils.getTimestamp());
			fragment.formUser.setVersion(AppUtils.versionSuffix);
			// The time must be set before the sign, which is the MD5 of a fixed prefix, the
			// user_id and that time.
			fragment.formUser.setSign(Md5Util.md5("YOUR_SIGN_SALT"+fragment.formUser.getUser_id()+fragment.formUser.getTime()));
	 }
	 @Override
	public void setAsyncTask(TaskRunner task) {
		 this.task=task;
	 }
}
