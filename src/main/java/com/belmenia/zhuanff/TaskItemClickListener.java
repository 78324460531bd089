/*
 * Maps each row of the task list to its offer source by position. Row 0 opens the share screen,
 * rows 1 to 9 open an offer wall or screen through the fragment or its activity, and any other
 * position does nothing. Row order therefore has to stay in step with the task_titles array and
 * the icon list.
 */
package com.belmenia.zhuanff;

import android.view.View;
import android.widget.AdapterView;

import com.garmeto.zhanff.AppConnect;
import com.garmeto.zhanff.LMFragment;

class TaskItemClickListener implements AdapterView.OnItemClickListener {

	final TaskListFragment owner;
	
	TaskItemClickListener(TaskListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
			case 0: {
				owner.showChildFragment(ShareFragment.getInstance());
				break;
			}
			case 1: {
				owner.showIntegralWall();
				break;
			}
			case 2: {
				owner.showDmOfferWall();
				break;
			}
			case 3: {
				owner.showAdManagerOffers();
				break;
			}
			case 4: {
				owner.showDynamicOfferWall();
				break;
			}
			case 5: {
				owner.showAdSdk2OfferWall();
				break;
			}
			case 6: {
				owner.showChildFragment(LMFragment.getInstance());
				// Hidden here; TaskListFragment.onResume shows it again with showRnb(true).
				owner.getActivityContext().showRnb(false);
				break;
			}
			case 7: {
				AppConnect.getInstance(owner.activitycontext).showAppOffers(owner.activitycontext, owner.user.getUser_id());
				break;
			}
			case 8: {
				owner.getActivityContext().showChanceAdWall();
				break;
			}
			case 9: {
				owner.showAdWall();
				break;
			}
			default:
				break;
		}
	}
	
}
