/*
 * Dispatches the user info form's clicks by view id: submit sends only after validation passes,
 * back leaves, and the edit icon and cancel button turn edit mode on and off.
 */
package com.belmenia.zhuanff;

import android.view.View;

class UserInfoClickListener implements View.OnClickListener {
	final UserInfoFragment fragment;
	UserInfoClickListener(UserInfoFragment fragment)
	{
		this.fragment=fragment;
	}
	 @Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.button_submit:
			{
				if(fragment.validateForm())
				{
					fragment.submitForm();
				}
				break;
			}
			case R.id.iv_back:
			{
				fragment.onBackCancel();
				break;
			}
			case R.id.edit_icon:
			{
				fragment.setEditable(true);
				break;
			}
			case R.id.button_cancel:
			{
				fragment.setEditable(false);
				break;
			}
			default:
			{
				break;
			}
		}
	}
}
