package com.ralnevio.v4.sizing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralnevio.v4.stats.Counters;

public abstract class SizedLinearLayout extends LinearLayout {
	public SizedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Packs bounds into Counters: first to fourth are left, top, right and bottom, and fifth and
	 * sixth are width and height. All are zero until the view has been laid out.
	 */
	public Counters getViewSizeAndPosition() {
		int width = getRight() - getLeft();
		int height = getBottom() - getTop();
		Counters sizeAndPosition = new Counters();
		sizeAndPosition.setFifth(width);
		sizeAndPosition.setSixth(height);
		sizeAndPosition.setFirst(getLeft());
		sizeAndPosition.setSecond(getTop());
		sizeAndPosition.setThird(getRight());
		sizeAndPosition.setFourth(getBottom());

		return sizeAndPosition;
	}
}
