/*
 * Runs one countdown step on the UI thread. With the count starting at 60, the button shows 59
 * down to 0, and the tick that reaches -1 cancels the timer and restores the code button.
 */
package com.belmenia.zhuanff;

class CountdownTickRunnable implements Runnable {
	final CountdownTask task;
	
	CountdownTickRunnable(CountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.secondsLeft--;
		task.fragment.getCodeButton.setText("" + task.secondsLeft);
		if(task.secondsLeft < 0){
            task.fragment.timer.cancel();
            task.fragment.getCodeButton.setText("获取验证码");
            task.fragment.getCodeButton.setEnabled(true);
        }
	}
}
