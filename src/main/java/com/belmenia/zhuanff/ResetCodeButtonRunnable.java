/*
 * Posted to the code button when the server answers the send without code 1; it restores the
 * button's label and enables it again.
 */
package com.belmenia.zhuanff;

class ResetCodeButtonRunnable implements Runnable {
	final SendCodeTask holder;
	
	ResetCodeButtonRunnable(SendCodeTask holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.fragment.getCodeButton.setText("获取验证码");
		holder.fragment.getCodeButton.setEnabled(true);
	}

}
