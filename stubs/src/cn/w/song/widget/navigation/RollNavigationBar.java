// Replacement for the widget cn.w.song.widget.navigation.RollNavigationBar (a UI library no registry
// serves): a row of adapter-built tabs at equal widths, re-bound when the selection changes, the
// selecter drawable sliding behind the selected tab, and a tap reported to the listener d.
package cn.w.song.widget.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralnevio.v4.adapter.Adapter;

public class RollNavigationBar extends LinearLayout {
	private Adapter adapter;
	private d listener;
	private Drawable selecter;
	private int selected = 0;
	private long moveMillis = 0;
	private long moveStart = 0;
	private int fromLeft = 0, drawnLeft = 0;

	public RollNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setSelecterMoveContinueTime(float seconds) {
		moveMillis = (long) (seconds * 1000);
	}

	public void setSelecterDrawableSource(int resId) {
		selecter = getContext().getResources().getDrawable(resId, null);
		invalidate();
	}

	public int getSelectedChildPosition() {
		return selected;
	}

	public void setSelectedChildPosition(int position) {
		if (position == selected)
			return;
		selected = position;
		if (adapter == null)
			return;
		fromLeft = drawnLeft;
		moveStart = SystemClock.uptimeMillis();
		for (int i = 0; i < getChildCount(); i++)
			bind(i);
		invalidate();
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
			bind(i);
	}

	public void setNavigationBarListener(d listener) {
		this.listener = listener;
	}

	private void bind(int i) {
		View old = getChildAt(i);
		FrameLayout container = old instanceof FrameLayout ? (FrameLayout) old : new FrameLayout(getContext());
		container.removeAllViews();
		View child = adapter.getView(i, container, this);
		if (child != old) {
			if (old != null)
				removeViewAt(i);
			addView(child, i, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		View child = getChildAt(selected);
		if (selecter != null && child != null) {
			long elapsed = SystemClock.uptimeMillis() - moveStart;
			float t = moveMillis <= 0 || elapsed >= moveMillis ? 1f : elapsed / (float) moveMillis;
			drawnLeft = (int) (fromLeft + (child.getLeft() - fromLeft) * t);
			selecter.setBounds(drawnLeft, child.getTop(), drawnLeft + child.getWidth(), child.getBottom());
			selecter.draw(canvas);
			if (t < 1f)
				postInvalidateOnAnimation();
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (event.getX() >= child.getLeft() && event.getX() < child.getRight()
						&& event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
					listener.onNavigationBarClick(i, child, event);
					break;
				}
			}
		}
		return true;
	}
}
