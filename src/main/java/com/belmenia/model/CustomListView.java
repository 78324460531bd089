/*
 * A ListView with a pull-to-refresh header. The header is hidden by a negative top padding equal
 * to its measured height. onTouchEvent moves it through DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH
 * and REFRESHING, but only while onScroll reports the list at its top. Releasing far enough calls
 * RefreshListener.onRefresh. The header then stays open until the caller calls onRefreshComplete,
 * and updateHeader redraws the arrow, text and spinner for each state.
 */
package com.belmenia.model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenia.zhuanff.R;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	private LayoutInflater inflater;
	private LinearLayout headerLayout;
	private TextView tipText;
	private ImageView arrowImage;
	private ImageView progressImage;
	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	/**
	 * Measured once in init; both the hidden padding and the pull threshold are based on it.
	 */
	private int headerHeight;
	// 松开刷新（箭头朝上）
	private final static int RELEASE_TO_REFRESH = 0;
	// 下拉刷新（箭头朝下）
	private final static int PULL_TO_REFRESH = 1;
	// 正在刷新
	private final static int REFRESHING = 2;
	// 头部收起
	private final static int DONE = 3;
	// 加载中
	private final static int LOADING = 4;
	// 当前状态
	private int state;
	// 是否从松开刷新退回到下拉刷新
	private boolean isBack;
	// 刷新接口
	private RefreshListener refreshListener;
	/**
	 * Marks a pull in progress so startY is taken only at the first handled event of a gesture.
	 */
	private boolean isTouching;
	/**
	 * Set by onScroll and by setOnRefreshListener; pull handling is skipped while it is false.
	 */
	private boolean isScrollTop;
	private int startY;

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
		inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the header has no LayoutParams and measureHeader falls back
		// to its defaults.
		headerLayout = (LinearLayout) inflater.inflate(R.layout.list_header, null);
		tipText = (TextView) headerLayout.findViewById(R.id.head_tipsTextView);
		arrowImage = (ImageView) headerLayout.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressImage = (ImageView) headerLayout.findViewById(R.id.head_progressBar);
		// 创建头部并获得头高度
		measureHeader(headerLayout);
		// The header is not laid out yet, so its height comes from the explicit measure above.
		headerHeight = headerLayout.getMeasuredHeight();
		// 头隐藏到上面
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headerLayout.invalidate();
		// The final false makes the header row not selectable.
		addHeaderView(headerLayout, null, false);
		setOnScrollListener(this);
		// 动画效果
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);
		// rotateDown starts at -180, so it undoes rotateUp; fillAfter keeps each end angle after
		// the animation finishes.
		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);
		// 初始为头部收起
		state = DONE;
		isScrollTop = false;
	}

	 private void measureHeader(View view) {  
	        /* 
	         * 下面评测View的大小。通过调用view的 measure(int widthMeasureSpec,int heightMeasureSpec) 
	         * 来对view进行一个宽/高的评测，评测好的结果可以调用getMeasuredWidth() 和getMeasuredHeight() 
	         * 来获取。
	         */  
	          
	        //获得Header的LayoutParams，没有时使用宽度填满、高度自适应
	        ViewGroup.LayoutParams params = view.getLayoutParams();  
	        if (params == null) {
	            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        }
	        // A parent spec of 0 is UNSPECIFIED with size 0, so a fixed width is measured exactly
	        // and other widths without a limit.
	        int width = ViewGroup.getChildMeasureSpec(0,0,params.width);  
	        int height = 0;  
	        // An unspecified height lets the header report its natural wrap-content height.
	        if(params.height > 0)  
	            //有固定高度时按精确高度测量
	            height = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);  
	        else  
	            height = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);  
	        view.measure(width, height);  
	    }  
	
	/**
	 * 显示或隐藏刷新进度动画
	 */
	private void showProgress(boolean visible) {
		if (visible) {
			progressImage.setVisibility(View.VISIBLE);
			// The progress view's background must be an AnimationDrawable, or this cast fails.
			AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getBackground();
			animationDrawable.start();
		} else {
			progressImage.setVisibility(View.GONE);
		}
	}

	// 根据当前状态更新头部
	private void updateHeader() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			showProgress(false);
			tipText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);
			tipText.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			showProgress(false);
			tipText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (isBack) {
				isBack = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDown);
				tipText.setText("下拉刷新");
			} else {
				tipText.setText("下拉刷新");
			}
			break;
		case REFRESHING:
			// Pins the header fully open while refreshing, whatever padding the drag left.
			headerLayout.setPadding(0, 0, 0, 0);
			showProgress(true);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipText.setText("正在刷新...");
			break;
		case DONE:
			// Hides the header again by shifting it up its full height.
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			showProgress(false);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.bottom_arrow);
			tipText.setText("下拉刷新");
			break;
		}
	}

	// 执行刷新
	private void callRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Call this after a refresh finishes. REFRESHING leaves the header open at padding 0 until it
	 * is collapsed back to DONE.
	 */
	public void onRefreshComplete() {
		state = DONE;
		updateHeader();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The header counts as position 0, so this is true while the header row is the first
		// visible row.
		if (firstVisibleItem == 0) {
			isScrollTop = true;
		} else {
			isScrollTop = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pull gestures are handled only while item 0 is the first visible item; a lift always ends
		// the gesture, so the next touch starts afresh. Every event still reaches super, so normal
		// scrolling is kept.
		if (isScrollTop || event.getAction() == MotionEvent.ACTION_UP) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 记录按下的位置
				if (!isTouching) {
					isTouching = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// 手指移动的位置
				int tempY = (int) event.getY();
				// If DOWN arrived while the list was not at the top, the first handled MOVE
				// becomes the start point.
				if (!isTouching) {
					isTouching = true;
					startY = tempY;
				}
				// 正在刷新或加载时不处理
				if (state == REFRESHING || !isTouching || state == LOADING) {
					break;
				}
				// These checks run in sequence, so a state set by one is seen by the next in the
				// same event. For example, DONE becomes PULL_TO_REFRESH and gets its padding set
				// in a single move.
				if (state == RELEASE_TO_REFRESH) {
					setSelection(0);
					// 往回推到不足头部高度，回到下拉刷新
					if ((tempY - startY) / 3 < headerHeight && tempY - startY > 0) {
						state = PULL_TO_REFRESH;
						updateHeader();
					} else if (tempY - startY <= 0) {
						// 推到顶部，收起头部
						state = DONE;
						updateHeader();
					}
				}
				if (state == PULL_TO_REFRESH) {
					setSelection(0);
					// 拉过头部高度，切换到松开刷新
					if ((tempY - startY) / 3 >= headerHeight) {
						state = RELEASE_TO_REFRESH;
						// isBack makes the next fall back to PULL_TO_REFRESH play rotateDown,
						// undoing rotateUp.
						isBack = true;
						updateHeader();
					} else if (tempY - startY <= 0) {
						// 推到顶部，收起头部
						state = DONE;
						updateHeader();
					}
				}
				// 从收起状态开始下拉
				if (state == DONE && tempY - startY > 0) {
					state = PULL_TO_REFRESH;
					updateHeader();
				}
				// 下拉过程中更新头部位置
				if (state == PULL_TO_REFRESH) {
					// With headerHeight 60 and a drag of 90, padding is -60 + 30 = -30, so half
					// the header shows.
					headerLayout.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
				}
				// 松开刷新状态下更新头部位置
				if (state == RELEASE_TO_REFRESH) {
					// Same formula as in pull state; with a drag of 240 and headerHeight 60 the
					// padding is 20, opening the header past its height.
					headerLayout.setPadding(0, (tempY - startY) / 3 - headerHeight, 0, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing in PULL_TO_REFRESH collapses the header. Releasing in RELEASE_TO_REFRESH
				// enters REFRESHING and calls the listener once.
				if (state == REFRESHING || state == LOADING) {

				} else {
					// 未拉够则收起，拉够则开始刷新
					if (state == PULL_TO_REFRESH) {
						state = DONE;
						updateHeader();
					}
					if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						updateHeader();
						// 刷新页面
						callRefresh();
					}
				}
				// Cleared on every release, so the next touch records a new startY.
				isTouching = false;
				isBack = false;
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	// 设置刷新事件
	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		// Lets pulls work before the first onScroll callback has set the flag.
		isScrollTop = true;
	}
}
