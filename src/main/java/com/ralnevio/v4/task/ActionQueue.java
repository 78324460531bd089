package com.ralnevio.v4.task;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Process-wide queue of pending SDK calls, holding at most one task per action name.
 */
public class ActionQueue {
	private static ActionQueue instance = null;
	private Object lock = new Object();
	private ArrayList actions = new ArrayList();

	public static final synchronized ActionQueue getInstance() {
		if (instance == null) {
			instance = new ActionQueue();
		}
		return instance;
	}

	private Boolean containsAction(ActionTask task) {
		Iterator i = this.actions.iterator();

		while (i.hasNext()) {
			ActionTask t = (ActionTask) i.next();
			if (t.matches(task).booleanValue()) {
				return true;
			}
		}
		return false;
	}

	public void enqueue(ActionTask task) {
		if (task == null) {
			return;
		}

		synchronized (this.lock) {
			if (!containsAction(task).booleanValue())
				this.actions.add(task);
		}
	}

	public void runAll() {
		synchronized (this.lock) {
			// The index never moves off 0: each pass runs the head task and then removes it, so
			// the queue drains front to back and ends empty.
			for (int i = 0; i < this.actions.size(); this.actions.remove(i))
				((ActionTask) this.actions.get(i)).execute();
		}
	}

	public int size() {
		return this.actions.size();
	}
}
