/*
 * Closes the reward instructions dialog when its close button is clicked; only the dialog is
 * dismissed, and the wall activity behind it stays open.
 */
package com.ad.android.sdk.api;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the reward instructions dialog.
 */
class DialogCloseListener implements View.OnClickListener {
	private final AdWallActivity activity;
	private final Dialog dialog;

	DialogCloseListener(AdWallActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
