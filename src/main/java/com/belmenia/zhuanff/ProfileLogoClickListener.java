/*
 * Opens the system picker over external images when the avatar is clicked, starting it from the
 * fragment rather than its activity so the chosen image comes back to the fragment.
 */
package com.belmenia.zhuanff;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 点击头像：选取图片，结果（请求码 0）由 ProfileFragment.onActivityResult 处理
 */
class ProfileLogoClickListener implements View.OnClickListener
{
	final ProfileFragment host;
	ProfileLogoClickListener(ProfileFragment host)
	{
		this.host=host;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		host.startActivityForResult(intent, 0);
	}
}
