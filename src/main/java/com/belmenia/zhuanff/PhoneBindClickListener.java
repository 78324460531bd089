/*
 * Shared click handler for the phone bind screen that dispatches on view id. Back closes the
 * fragment, submit validates the inputs and then verifies the code, and the code button requests a
 * new code.
 */
package com.belmenia.zhuanff;

import android.view.View;

class PhoneBindClickListener implements View.OnClickListener {
	
	final PhoneBindFragment fragment;
	
	PhoneBindClickListener(PhoneBindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.bindBackButton:
			fragment.onBackCancel();
			break;
		case R.id.bindSubmitButton:
			if(fragment.validateInputs()) {
				fragment.verifyCode("" + fragment.phoneInput.getText());
			}
			break;
		case R.id.getCodeButton:
			fragment.requestCode();
			break;
		}
	}

}
