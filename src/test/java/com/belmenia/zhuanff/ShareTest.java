/*
 * Tests the share screen opened from row 0 of the earn tab. Once the fragment has fetched its
 * links, each share target shows a dialog titled with its name and containing the invite link. The
 * SMS option starts a SENDTO intent, the QR option shows a popup whose bitmap ZXing decodes back
 * to the link, and copy puts the link on the clipboard. The second test first makes the fetch fail
 * and checks that a share tap reports it and fetches the link again.
 */
package com.belmenia.zhuanff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belmenia.domain.User;
import com.garmeto.zhanff.AppHarness;
import com.garmeto.zhanff.R;
import com.garmeto.zhanff.wxapi.WXEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralnevio.v4.util.AppCache;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private WXEntryActivity activity;
	private User user;

	@Before
	public void setUp() throws Exception {
		activity = AppHarness.launchRegistered();
		user = (User) AppCache.getCached("user");
	}

	/** Earn tab, row 0. */
	private ShareFragment open() {
		AppHarness.tapTab(activity, 1);
		shadowOf((ListView) AppHarness.content(activity).getView().findViewById(R.id.task_lv)).performItemClick(0);
		return (ShareFragment) AppHarness.content(activity);
	}

	private static PopupWindow latestPopup() {
		// Robolectric keeps the newest popup window on the application's shadow.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void sharesTheLinkEverywhere() throws Exception {
		String link = "http://app.sample-service.example/AppInf/invite?uid=" + user.getUser_id();
		ShareFragment share = open();
		// getShareLinks stays empty until the fragment's fetch has returned.
		AppHarness.await(() -> share.getShareLinks().length() > 0, 10000);
		View page = share.getView();

		// The two arrays run in parallel, so platforms[i]'s dialog is titled with names[i]; index
		// 4 is cancelled with the negative button and the others are confirmed, giving different
		// toasts.
		int[] platforms = { R.id.share_qq, R.id.share_qzone, R.id.wechat, R.id.wechattimeline, R.id.sina };
		String[] names = { "QQ", "QZone", "Wechat", "WechatMoments", "SinaWeibo" };
		for (int i = 0; i < platforms.length; i++) {
			page.findViewById(platforms[i]).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("分享到 " + names[i], shadowOf(dialog).getTitle().toString());
			assertTrue(shadowOf(dialog).getMessage().toString().contains(link));
			dialog.getButton(i == 4 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
			AppHarness.idle(200);
			assertEquals(i == 4 ? "分享已被取消" : "分享成功", ShadowToast.getTextOfLatestToast());
			// The popup left by each tap is dismissed before the next target is tapped.
			latestPopup().dismiss();
		}

		page.findViewById(R.id.sms).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		// The SMS body must begin with the link, two spaces and the download text.
		assertTrue(sms.getStringExtra("sms_body").startsWith(link + "  下载应用"));
		latestPopup().dismiss();

		page.findViewById(R.id.QRImage).performClick();
		PopupWindow qr = latestPopup();
		assertTrue(qr.isShowing());
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.getContentView().findViewById(R.id.image)).getDrawable())
				.getBitmap();
		// The bitmap's pixels are fed to ZXing's QR reader, so the check is on the encoded text
		// itself, which must equal the link exactly.
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		assertEquals(link, new QRCodeReader()
				.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
		qr.dismiss();

		page.findViewById(R.id.copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Copying both fills the clipboard and toasts the link.
		assertEquals(link, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutALinkItSaysSoAndFetchesAgain() throws Exception {
		String id = user.getUser_id();
		// a user the server does not know gets no link
		user.setUser_id("0");
		ShareFragment share = open();
		AppHarness.await(() -> share.json, 10000);
		user.setUser_id(id);

		// A tap with no link only toasts; the await below shows that it also starts another fetch,
		// which now succeeds for the restored id.
		share.getView().findViewById(R.id.share_qq).performClick();

		assertEquals("获取分享链接失败，请稍后再试...", ShadowToast.getTextOfLatestToast());
		AppHarness.await(() -> share.getShareLinks().length() > 0, 10000);
		assertTrue(share.getShareLinks().endsWith("uid=" + id));
	}
}
