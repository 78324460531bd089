/*
 * Runnable posted after a successful code check; it starts the bind submit on the fragment.
 */
package com.belmenia.zhuanff;

class GoToNextStepRunnable implements Runnable {
	final VerifyCodeTask task;
	GoToNextStepRunnable(VerifyCodeTask verifyCodeTask) {
		this.task = verifyCodeTask;
	}

	@Override
	public void run() {
		task.fragment.submitBind();
	}

}
