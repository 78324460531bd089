/*
 * Opens a new FeedbackFragment as a child of the task list whenever the help icon is clicked.
 */
package com.belmenia.zhuanff;

import android.view.View;

class HelpClickListener implements View.OnClickListener {

	final TaskListFragment owner;
	
	HelpClickListener(TaskListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showChildFragment(FeedbackFragment.newInstance());
	}

}
