/*
 * Shared base for the app's fragments, which assume the host is a WXEntryActivity and forward
 * waits, child fragments and back handling to it. The current user is kept in step with AppCache
 * across state saves, and one popup window is tracked and closed when the fragment stops.
 */
package com.belmenia.zhuanff;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;
import android.view.ViewGroup;

import com.ralnevio.v4.util.AppCache;
import com.belmenia.domain.User;
import com.garmeto.zhanff.wxapi.WXEntryActivity;

public class BaseFragment extends Fragment {
	protected Activity activitycontext;
	protected PopupWindow pop;
	private static View common_view = null;
	protected User user;
	public void closePopupWindow()
	{
		if(pop!=null){
			if(pop.isShowing())
			{
				pop.dismiss();
			}
		}
	}
	public void closeWait()
	{
		getActivityContext().closeCustomWait();
	}
	/**
	 * The cast throws ClassCastException if the host is any other activity type, so every helper
	 * below needs that host.
	 */
	public WXEntryActivity getActivityContext()
	{
		return (WXEntryActivity)activitycontext;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activitycontext = activity;
	}
	public void onBackCancel()
	{
		getActivityContext().onCancel();
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// After a restore, the parceled user is put back into AppCache first, so the read below
		// finds it even if the cache was emptied when the process was recreated.
		if(savedInstanceState!=null)
		{
			user=savedInstanceState.getParcelable("user");
			AppCache.putCached("user", user);
		}
		// AppCache is the source of the user in both cases, and the result may still be null.
		user=(User)AppCache.getCached("user");
	}
	@Override
	public void onSaveInstanceState(Bundle outState)
	{

		outState.putParcelable("user", user);
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onStop()
	{
		super.onStop();
		closePopupWindow();
	}
	public void showChildFragment(Fragment fragment)
	{
		getActivityContext().showFragment(fragment);
	}

	public void showPopupWindow(View contentView,int wh){
		int width=ViewGroup.LayoutParams.WRAP_CONTENT;
		int height=ViewGroup.LayoutParams.WRAP_CONTENT;
		// wh 0 keeps wrap_content; otherwise each side is halfScreen times wh/(wh+1), multiplied
		// before the integer division, e.g. a width of 540 with wh 2 gives 360.
		if(wh!=0)
		{
			width=getActivityContext().halfScreen.width*wh/(wh+1);
			height=getActivityContext().halfScreen.height*wh/(wh+1);
		}
		
		// Overwrites any earlier reference, so closePopupWindow only reaches the latest window.
		pop = new PopupWindow(contentView, width, height);
		pop.setFocusable(true);
		// 点击屏幕关闭
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.popAnimation);
		pop.setOutsideTouchable(true);
		pop.setTouchable(true);
		pop.showAtLocation(contentView, Gravity.CENTER, 0, 0);
	}
	public void showTip(String content) {
		Toast.makeText(activitycontext, content, Toast.LENGTH_SHORT).show();
	}
	public void showWait(String tip)
	{
		getActivityContext().showCustomWait(tip);
	}
	public void showWait(String tip,DialogInterface.OnCancelListener canceltask)
	{
		getActivityContext().showCustomWait(tip, canceltask);
	}
}
