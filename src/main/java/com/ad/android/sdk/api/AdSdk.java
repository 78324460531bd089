/*
 * Process-wide facade the host app uses for ads and points. It stores the ad unit ids in
 * AdConfig's static fields and persists them through AppPrefs. It places banner and interstitial
 * views into ViewGroups the caller supplies, and it opens AdWallActivity. Score queries and
 * deductions run on their own threads. Their callbacks are kept in mGetScoreList and
 * mSubScoreList, which the ScoreHandler built on this instance can reach.
 */
package com.ad.android.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.ralnevio.v4.ad.AdConfig;
import com.ralnevio.v4.ad.BannerAdView;
import com.ralnevio.v4.ad.InterstitialAdView;
import com.ralnevio.v4.db.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class AdSdk {
	
	/**
	 * Raw lists with no synchronization; the add and cancel methods use contains checks so a
	 * callback is held at most once.
	 */
	List mGetScoreList = new ArrayList();
	
	List mSubScoreList = new ArrayList();
	
	ScoreHandler handler = new ScoreHandler(this);
	
	InterstitialAdView mInsertAdView;
	
	Context context;

	private BannerAdView bannerAdView;
	boolean mBannerStatus;
	
	private static AdSdk instance;
	
	/**
	 * The first caller's Context is kept for the whole process, and the Context passed on later
	 * calls is ignored.
	 */
	public static synchronized AdSdk getInstace(Context context) {
		if (instance == null) {
			instance = new AdSdk(context);
		}
		return instance;
	}
	
	private AdSdk(Context context) {
		this.context = context;
	}
	
	public void cancleGetScoreCallback(GetScoreCallback callback){
		if (callback!=null&&mGetScoreList.contains(callback)) {
			mGetScoreList.remove(callback);
		}
	}
	
	public void cancleSubScoreCallback(SubScoreCallback callback){
		if (callback!=null&&mSubScoreList.contains(callback)) {
			mSubScoreList.remove(callback);
		}
	}
	
	/**
	 * The query thread starts even for a null callback; only non-null callbacks are registered.
	 */
	public void getScore(GetScoreCallback callback){
		if (callback!=null&&!mGetScoreList.contains(callback)) {
			mGetScoreList.add(callback);
		}
		new ScoreQueryThread(this, callback).start();
	}
	
	public boolean isInsertAdPrepared(){
		return InterstitialAdView.isAdReady();
	}
	
	public void setAccount(String clientId){
		AdConfig.gameId = clientId;
		AppPrefs.setAccountId(context, clientId);
	}
	
	public void setAdWallAdPid(String pid){
		AdConfig.adWallAdu = pid;
		AppPrefs.setAdWallAdu(context, pid);
	}
	
	public void setBannerAdPid(String pid){
		AdConfig.adu = pid;
		AppPrefs.setBannerAdu(context, pid);
	}
	
	public void setBannerVisible(boolean visible){
		if (bannerAdView!=null) {
			bannerAdView.setAdVisibility(visible?View.VISIBLE:View.GONE);
		}
	}
	
	/**
	 * The id is stored in AdConfig before preload starts, then persisted.
	 */
	public void setInsertAdPid(String pid){
		AdConfig.insertAdu = pid;
		InterstitialAdView.preload(context);
		AppPrefs.setInsertAdu(context, pid);
	}
	
	public void showAdWall(){
		Intent intent = new Intent(context, AdWallActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	
	/**
	 * A banner is attached only to a visible parent whose height is FILL_PARENT, WRAP_CONTENT or
	 * at least 30 px, and whose width is FILL_PARENT, WRAP_CONTENT or at least 100 px. For
	 * example, 320×50 passes and 80×50 does not. Each accepted call creates a new BannerAdView and
	 * replaces the stored reference. Any exception, including null layout params, is only printed.
	 */
	public void showBannerAd(ViewGroup parent){
		try {
			if (parent!=null&&parent.getVisibility()==View.VISIBLE) {
			LayoutParams layoutParams = parent.getLayoutParams();
			if ((layoutParams.height==LayoutParams.FILL_PARENT
					||layoutParams.height==LayoutParams.WRAP_CONTENT
					|| layoutParams.height >= 30)
					&& (layoutParams.width == LayoutParams.FILL_PARENT
							|| layoutParams.width == LayoutParams.WRAP_CONTENT
							|| layoutParams.width >= 100)) {
				bannerAdView = new BannerAdView(context);
				bannerAdView.setContainer(parent);
				parent.addView(bannerAdView);
				parent.bringToFront();
				bannerAdView.bringToFront();
			}
			}
		} catch (Exception e) {
			e.printStackTrace();;
		}
	}
	
	/**
	 * Returns true whenever an ad is ready, even if a view already exists and nothing is added, or
	 * if adding failed. When no ad is ready, it starts a preload and returns false. It is
	 * synchronized so that two callers cannot both see mInsertAdView as null.
	 */
	public synchronized boolean showInsertAd(Context context,ViewGroup parent){
		if (InterstitialAdView.isAdReady()) {
			try {
				if (mInsertAdView==null) {
					mInsertAdView = new InterstitialAdView(context, new InsertAdRemover(this));
					// The parent is forced to fill its own parent so the interstitial covers the
					// screen area.
					LayoutParams layoutparams = parent.getLayoutParams();
					layoutparams.height = LayoutParams.FILL_PARENT;
					layoutparams.width = LayoutParams.FILL_PARENT;
					parent.bringToFront();
					mInsertAdView.bringToFront();
					parent.addView(mInsertAdView);
					
					// Records whether a banner was showing (false when there is none) and hides it
					// while the interstitial is up.
					mBannerStatus = (bannerAdView==null?false:(bannerAdView.getVisibility()==View.VISIBLE)?true:false);
					if (mBannerStatus) {
						setBannerVisible(false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}else{
			InterstitialAdView.preload(context);
		}
		return false;
	}

	
	public void subScore(int marks,SubScoreCallback callback){
		// Non-positive amounts are dropped: no thread starts and the callback is neither
		// registered nor called.
		if (marks>0) {
			
			if (callback!=null&&!mSubScoreList.contains(callback)) {
				mSubScoreList.add(callback);
			}
			new SubScoreQueryThread(this, marks, callback).start();
		}
	} 

	/**
	 * Message codes 1 to 4, one per score result or failure, kept distinct so one handler can tell
	 * them apart.
	 */
	static final int GET_SCORE = 1;
	
	static final int SUB_SCORE = 3;

	static final int GET_SCORE_EXCEPTION = 2;
	
	static final int SUB_SCORE_EXCEPTION = 4;
}
