/*
 * An auto-complete text field that uses its right compound drawable as a clear button: the icon
 * shows only while the field has focus and holds text, and releasing a tap over it empties the
 * field. The constructors pick up the right drawable once. When the layout sets none, no listeners
 * are attached and the view behaves as a plain auto-complete field. The focus callback records the
 * focused flag, which the text callback then reads to decide visibility.
 */
package com.belmenia.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * 等同于AutoCompleteTextView，带有一键删除功能
 */
public class ClearEditText extends AutoCompleteTextView implements View.OnFocusChangeListener, TextWatcher {

	// 删除按钮的引用
	private Drawable clearIcon;
	// 控件是否有焦点
	private boolean focused;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearIcon();
	}

	// 获取右侧的删除图标
	private void initClearIcon() {
		// Index 2 of getCompoundDrawables is the right drawable (order is left, top, right,
		// bottom); it is kept in a field so it can be restored after being hidden.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon != null) {
			// setCompoundDrawables draws nothing without bounds, so they are set from the
			// drawable's own size.
			clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
			setClearIconVisiable(false);
			setOnFocusChangeListener(this);
			addTextChangedListener(this);
		}
	}

	protected void setClearIconVisiable(boolean visiable) {
		if (clearIcon != null) {
			Drawable drawable = visiable ? clearIcon : null;
			// Only the right slot changes, to the saved icon or null; the other three drawables
			// are passed back as they are.
			setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable,
					getCompoundDrawables()[3]);
		}
	}

	@Override
	public void onFocusChange(View view, boolean focuse) {
		this.focused = focuse;
		if (focuse) {
			setClearIconVisiable(getText().length() > 0);
		} else {
			setClearIconVisiable(false);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			// The hit strip runs from the start of the total right padding to the plain right
			// padding. For example, width 400, total padding 60 and padding 10 give 340 < x < 390.
			// While the icon is hidden the two paddings are equal, so no x matches.
			boolean xInner = e.getX() > (getWidth() - getTotalPaddingRight()) && e.getX() < (getWidth() - getPaddingRight());
			if (xInner) {
				setText("");
			}
		}
		return super.onTouchEvent(e);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Uses the stored flag because text can change without focus, for example through setText.
		if (focused) {
			setClearIconVisiable(s.length() > 0);
		} else {
			setClearIconVisiable(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
