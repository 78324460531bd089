/*
 * Handles the share screen's buttons, reading the fragment's share link once per click. Each
 * target first checks the link. When the link is empty, the fragment shows its Tip and, for every
 * target except copy, asks for the share info again; otherwise the target's share call runs. Most
 * targets open the share dialog before sharing, but the QR image and copy buttons do not.
 */
package com.belmenia.zhuanff;

import android.view.View;

import com.ralnevio.v4.util.AppUtils;

import org.json.JSONException;

class ShareClickListener implements View.OnClickListener {
	
	final ShareFragment fragment;

	ShareClickListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	 public void onClick(View v) {
		// Read once here and reused by whichever branch matches the clicked id.
		String linkUrl = fragment.getShareLinks();
		switch (v.getId()) {
			case R.id.sms: {
				if ( AppUtils.isEmpty(linkUrl) ) {
					fragment.showTip( ShareFragment.Tip);
					fragment.obtainShareinfos();
				} else {
					try {
						fragment.showShareDialog();
						fragment.shareToSms( linkUrl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case R.id.share_qq: {
				if ( AppUtils.isEmpty(linkUrl) ) {
					fragment.showTip( ShareFragment.Tip);
					fragment.obtainShareinfos();
				} else {
					try {
						fragment.showShareDialog();
						fragment.shareSdkToQQ(linkUrl);
					} catch (JSONException e) {
						// Unlike the SMS and Qzone branches, a JSON failure here is shown to the
						// user as the Tip.
						fragment.showTip( ShareFragment.Tip);
					}
				}
				break;
			}
			case R.id.wechattimeline: {
				if ( AppUtils.isEmpty(linkUrl) ) {
					fragment.showTip( ShareFragment.Tip);
					fragment.obtainShareinfos();
				} else {
					// The dialog opens outside the try, so it stays shown even when sharing
					// throws.
					fragment.showShareDialog();
					try {
						fragment.shareSdkToWeChatMoments( linkUrl);
					} catch (JSONException e) {
					}
				}
				break;
			}
			case R.id.sina: {
				if ( AppUtils.isEmpty(linkUrl) ) {
					fragment.showTip( ShareFragment.Tip);
					fragment.obtainShareinfos();
				} else {
					fragment.showShareDialog();
					fragment.shareSdkToWeibo( linkUrl);
				}
				break;
			}
			case R.id.share_qzone: {
				if ( AppUtils.isEmpty(linkUrl) ) {
					fragment.showTip( ShareFragment.Tip);
					fragment.obtainShareinfos();
				} else {
					try {
						fragment.showShareDialog();
						fragment.shareSdkToQZone( linkUrl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case R.id.wechat: {
				if ( AppUtils.isEmpty(linkUrl) ) {
					fragment.showTip( ShareFragment.Tip);
					fragment.obtainShareinfos();
				} else {
					fragment.showShareDialog();
					try {
						fragment.shareSdkToWeChat( linkUrl);
					} catch (JSONException e) {
					}
				}
				break;
			}
			case R.id.QRImage: {
				if ( AppUtils.isEmpty(linkUrl) ) {
					fragment.showTip( ShareFragment.Tip);
					fragment.obtainShareinfos();
				} else {
					fragment.showQRImage( linkUrl);
				}
				break;
			}
			case R.id.copy: {
				if ( AppUtils.isEmpty(linkUrl) ) {
					fragment.showTip( ShareFragment.Tip);
				} else {
					// The link goes to the clipboard, and the tip shows what paste reads back from
					// it.
					ShareFragment.copy(linkUrl, fragment.activitycontext);
					fragment.showTip( ShareFragment.paste( fragment.activitycontext));
				}
				break;
			}
			default:
				break;
		}
	}
}
