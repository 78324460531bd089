/*
 * Runs on the UI thread via postDelayed: it loads the stored password into the fragment's user
 * through UserDao and copies it into both password fields.
 */
package com.belmenia.zhuanff;

import com.ralnevio.v4.dao.UserDao;

class PasswordFillTask implements Runnable
{
	final UserInfoFragment fragment;
	PasswordFillTask(UserInfoFragment fragment)
	{
		this.fragment=fragment;
	}
	 @Override
	public void run() {
		UserDao.getInstance().loadPassword(fragment.user);
		fragment.confirmPasswordEdit.setText(fragment.user.getPassword());
		fragment.passwordEdit.setText(fragment.user.getPassword());
	}
}
