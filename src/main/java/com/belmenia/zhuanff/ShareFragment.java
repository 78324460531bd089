/*
 * Lets the user share an app link to QQ, QZone, WeChat, WeChat Moments, Weibo or SMS, show it as a
 * QR code or copy it. onCreate initializes ShareSDK and starts ShareDataThread. The share methods
 * read the link texts from json, so it must be filled before any of them runs, and they all report
 * through one ShareCallback. onCreateView inflates the page plus a separate share panel for the
 * popup, and init wires the page's buttons. The logo path in imagePath is static and is shared by
 * all instances.
 */
package com.belmenia.zhuanff;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;
import com.belmenia.domain.User;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ShareFragment extends BaseFragment{
	/**
	 * Stays empty until createShareLogo runs; QQ and Weibo skip the image while it is empty.
	 */
	private static String imagePath="";
	private static Fragment instance=null;
	private View shareView,contentView;
	private ImageView share_qq;
	private ImageView share_qzone;
	private ImageView share_cancel_iv;
	private ImageView wechat;
	private ImageView wechattimeline;
	private ImageView sina;
	private ImageView sms;
	private ImageView QRImage;
	private ImageView copy;

	static String Tip="获取分享链接失败，请稍后再试...";
	/**
	 * Holds links, links_info and bus_info; while it is null, getShareLinks returns "" and the
	 * share methods cannot run.
	 */
	JSONObject json;
	private View.OnClickListener clickListener;
	private PlatformActionListener paListener=new ShareCallback(this);
	final void shareToSms(String SHARELINK) throws JSONException
	{
		Uri uri=Uri.parse("smsto:");
		Intent intent=new Intent(Intent.ACTION_SENDTO,uri);
		AppUtils.attachFile(activitycontext.getAssets(),imagePath,intent);
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra("sms_body", SHARELINK+"  "+json.getString("links_info"));
		activitycontext.startActivity(intent);
	}
	/**
	 * API 11 and later use ClipData with no label; older devices fall back to the text clipboard
	 * service.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void copy(String content, Context context)   
	{  
	    // 得到剪贴板管理器  
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){    
	    	ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);  
	    	cmb.setPrimaryClip(ClipData.newPlainText(null, content)); 
	    }else{
	    	android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  
	    	cmb.setText(content);
	    }  
	   
	}

	/**
	 * Returns one fragment for the whole process; the second null check inside the class lock
	 * keeps two racing callers from each creating one.
	 */
	public static Fragment getInstance()
	{
		if(instance==null)
		{
			synchronized(ShareFragment.class)
			{
				if(instance==null)
				{
					instance=new ShareFragment();
				}
			}
		}
		return instance;
	}
	/**
	 * Returns "" when json is null, when "links" is missing or null, or when reading it throws, so
	 * callers always get a non-null link.
	 */
	final String getShareLinks()
	{
		String SHARELINK;
		if(json!=null&&!json.isNull("links"))
		{
			//分享链接
			try {
				SHARELINK=json.getString("links");
				return SHARELINK;
			} catch (Exception e) {
				return "";
			}
		}
		else
		{
			return "";
		}
	}
	private void initShareSDK()
	{
		ShareSDK.initSDK(activitycontext);
	}
	/**
	 * Returns the first clip item's text joined with "" to make a String, or "" when the clipboard
	 * holds nothing.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static String paste(Context context)   
	{  
	    // 得到剪贴板管理器  
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){  
			 ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  
				
	        if(cmb.hasPrimaryClip()) 
	        { 
	        	return cmb.getPrimaryClip().getItemAt(0).getText()+"";
	        } 
		}else{
			android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  
			if(cmb.hasText())
			{
				return cmb.getText()+"";
			}
		}
	              
	    return "";  
	    
	}

	/**
	 * Starts a new thread on each call and returns at once.
	 */
	final void obtainShareinfos()
	{
		ShareDataThread thread=new ShareDataThread(this);
		thread.start();
	}
	final void shareSdkToWeibo(String SHARELINK)
	{
			SinaWeibo.ShareParams sp11 = new SinaWeibo.ShareParams();   
			sp11.setShareType(Platform.SHARE_WEBPAGE);   
			sp11.setTitle("赚翻翻"); 
			sp11.setTitleUrl(SHARELINK); // 标题的超链接   
			sp11.setUrl(SHARELINK); 
			if(!AppUtils.isEmpty(imagePath))
			{
				sp11.setImagePath(imagePath);   
			}
			 sp11.setUrl(SHARELINK); 
		     // If links_info is missing, the stack trace is printed and the share still goes ahead
		     // with no text; otherwise the text is links_info followed by the link.
		     try {
		    	
				sp11.setText(json.getString("links_info")+SHARELINK);
				} 
		     catch (JSONException e) {
				e.printStackTrace();
			}   
		     sp11.setSite("赚翻翻");   
		     sp11.setSiteUrl(SHARELINK); 
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME); 
			sina.setPlatformActionListener(paListener);     
			sina.share(sp11);
	}
	/**
	 * A null bitmap from createQrCode gets only a failure tip; otherwise the code is shown in a
	 * wrap_content popup, since wh is 0.
	 */
	final void showQRImage(String SHARELINK)
	{
		Bitmap QRbitmap= AppUtils.createQrCode(SHARELINK);
		if(QRbitmap!=null)
		{
			View QRView = activitycontext.getLayoutInflater().inflate(R.layout.layout_image, null);
			ImageView img = (ImageView) QRView.findViewById(R.id.image);
			img.setImageBitmap(QRbitmap);
			showPopupWindow(QRView,0);
		}
		else
		{
			showTip("生成二维码失败");
		}
	}
	/**
	 * shareView was inflated without a parent in onCreateView, so it can serve as the popup's
	 * content.
	 */
	final void showShareDialog()
	{
		
	    showPopupWindow(shareView,0);
	}
	public void createShareLogo()
	{
		// Writes the logo only when no file exists yet and then takes whatever path saveLogoToFile
		// returns; with no mounted external storage, imagePath becomes "".
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			//SD卡存在，可读写
			File file=new File("/sdcard/zff.png");
			if(!file.exists())
			{
				imagePath=AppUtils.saveLogoToFile(activitycontext.getAssets(), "/sdcard/zff.png");
			}
			else
			{
				imagePath="/sdcard/zff.png";
			}
		}
		else
		{
			imagePath="";
		}
	}
	public void init()
	{
		// Needs contentView from onCreateView; all share buttons except cancel use one
		// ShareClickListener instance.
		if(contentView!=null)
		{
			clickListener=new ShareClickListener(this);
			//分享取消
			share_cancel_iv=(ImageView)contentView.findViewById(R.id.share_cancel_iv);
			share_cancel_iv.setOnClickListener(new ShareBackClickListener(this));
			//分享到QQ
			share_qq=(ImageView)contentView.findViewById(R.id.share_qq);
			share_qq.setOnClickListener(clickListener);
			//分享到QQ空间
			share_qzone=(ImageView)contentView.findViewById(R.id.share_qzone);
			share_qzone.setOnClickListener(clickListener);
			//分享到微信
			wechat=(ImageView)contentView.findViewById(R.id.wechat);
			wechat.setOnClickListener(clickListener);
			//分享到微信朋友圈
			wechattimeline=(ImageView)contentView.findViewById(R.id.wechattimeline);
			wechattimeline.setOnClickListener(clickListener);
			//分享到微博
			sina=(ImageView)contentView.findViewById(R.id.sina);
			sina.setOnClickListener(clickListener);
			//分享到短信
			sms=(ImageView)contentView.findViewById(R.id.sms);
			sms.setOnClickListener(clickListener);
			//显示二维码
			QRImage=(ImageView)contentView.findViewById(R.id.QRImage);
			QRImage.setOnClickListener(clickListener);
			//复制分享链接
			copy=(ImageView)contentView.findViewById(R.id.copy);
			copy.setOnClickListener(clickListener);
		}
		
	}
	   @Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		   super.onActivityCreated(savedInstanceState);
	}
	   @Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// Repeats the base class's cache read, then initializes ShareSDK before the data
			// thread starts.
			user=(User)AppCache.getCached("user");
			initShareSDK();
			obtainShareinfos();
		}
	   @Override
		public void onDestroy()
		{
			super.onDestroy();
		}
	 @Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	        final Bundle savedInstanceState)
	{
		// contentView takes its layout params from container but is not attached; shareView has no
		// parent because it is shown later as a popup.
		contentView=inflater.inflate(R.layout.share_fragment_record,container, false);
		shareView = inflater.inflate(R.layout.layout_share, null);
		
	    init();
	    return contentView;
		
	}
	 @Override
	public void onPause()
	{
		super.onPause();
		// Closes the popup at pause, earlier than the base class's onStop.
		closePopupWindow();
	}
	 //分享到QQ
	 public void shareSdkToQQ(String SHARELINK) throws JSONException
	 {
		 // Text is links_info and site is bus_info; a missing key throws JSONException before
		 // share is called.
		 QQ.ShareParams sp4 = new QQ.ShareParams();  
		 sp4.setShareType(Platform.SHARE_WEBPAGE);
		 sp4.setTitle("赚翻翻");
		 sp4.setText(json.getString("links_info"));
		 sp4.setSite(json.getString("bus_info"));
		 if(!AppUtils.isEmpty(imagePath))
		 {
			 sp4.setImagePath(imagePath); 
		 }
		
		 sp4.setTitleUrl(SHARELINK);
		 Platform qq = ShareSDK.getPlatform(QQ.NAME);  
		 qq.setPlatformActionListener(paListener);
		 qq.share(sp4);
	 }
	 //分享到QQ空间
	 public void shareSdkToQZone(String SHARELINK) throws JSONException
	 {
			 QZone.ShareParams sp3 = new QZone.ShareParams();
			 sp3.setShareType(Platform.SHARE_WEBPAGE);
			 sp3.setTitle("赚翻翻");
			 sp3.setTitleUrl(SHARELINK); // 标题的超链接
			 sp3.setText(json.getString("links_info"));
			 sp3.setImagePath(imagePath);
			 sp3.setSite("赚翻翻");
			 sp3.setSiteUrl(SHARELINK);
			 Platform qzone = ShareSDK.getPlatform (QZone.NAME);
			 qzone.setPlatformActionListener(paListener);
			 qzone.share(sp3);
	 }
	 //分享到微信
	 public void shareSdkToWeChat(String SHARELINK) throws JSONException
	 {
		// Text is the link followed by links_info, and no image is attached.
		Wechat.ShareParams sp2 = new Wechat.ShareParams();
		sp2.setShareType(Platform.SHARE_WEBPAGE);
		sp2.setTitle("赚翻翻");
		sp2.setTitleUrl(SHARELINK); // 标题的超链接
		sp2.setText(SHARELINK+json.getString("links_info"));
		Platform wechat = ShareSDK.getPlatform (Wechat.NAME);
		wechat.setPlatformActionListener(paListener);
		wechat.share(sp2);
	}
	//分享到微信朋友圈
	 public void shareSdkToWeChatMoments(String SHARELINK) throws JSONException
	 {
			// Text is links_info then the link, the reverse order of WeChat; site is bus_info.
			WechatMoments.ShareParams sp1 = new WechatMoments.ShareParams();   
			sp1.setShareType(Platform.SHARE_WEBPAGE);   
			sp1.setTitle("赚翻翻");   
			sp1.setText(json.getString("links_info")+SHARELINK);   
			sp1.setSite(json.getString("bus_info"));   
			sp1.setImagePath(imagePath);   
			sp1.setTitleUrl(SHARELINK);
			Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);   
			moments.setPlatformActionListener(paListener);   
			moments.share(sp1);
	 }
}
