/*
 * Routes a tap on the profile's account entry: if the host's user has no phone, it opens phone
 * binding, otherwise the user info form.
 */
package com.belmenia.zhuanff;

import android.view.View;

import com.ralnevio.v4.util.AppUtils;

class AccountClickListener implements View.OnClickListener
{
	final ProfileFragment host;
	AccountClickListener(ProfileFragment host)
	{
		this.host=host;
	}
	@Override
	public void onClick(View v) {
		if(AppUtils.isEmpty(host.user.getPhone()))
		{
			host.showChildFragment(PhoneBindFragment.newInstance());
		}
		else
		{
			host.showChildFragment(UserInfoFragment.newInstance());
		}
	}
}
