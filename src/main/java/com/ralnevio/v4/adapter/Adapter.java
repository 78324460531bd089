package com.ralnevio.v4.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Minimal view adapter: an item count, and a view for each position with convertView passed in for
 * possible reuse.
 */
public abstract interface Adapter {
	public abstract int getCount();

	public abstract View getView(int position, View convertView,
			ViewGroup parent);
}
