/*
 * Wraps an ad bitmap in a full-width layout whose height comes from the configured ad size and the
 * screen, then places it in the container using one of four randomly chosen transitions.
 */
package com.ralnevio.v4.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.v4.ad.AdConfig;
import com.ralnevio.v4.ad.DeviceInfo;
import com.ralnevio.v4.ads.BannerAdManager;

import java.util.Random;

public final class ImageAdPresenter {

    private Context context;

    public ImageAdPresenter(Context context) {
        this.context = context;
    }

    public void showAd(ViewGroup container, Bitmap bitmap) {
        LinearLayout localLinearLayout = new LinearLayout(context);
        // Full width, height from content.
        ViewGroup.LayoutParams localLayoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        localLinearLayout.setLayoutParams(localLayoutParams1);
        // Scale is screen width over ad width; in landscape the height, the shorter side, is used
        // instead. For example, a 480x800 screen and a 320x50 ad give 1.5, so the image is 75
        // pixels tall.
        float f1 = 1.0F * BannerAdManager.getScreenWidth() / AdConfig.adWidth;
        float f2 = f1;
        if (BannerAdManager.getScreenWidth() > BannerAdManager.getScreenHeight()) {
            f2 = 1.0F * BannerAdManager.getScreenHeight() / AdConfig.adWidth;
        }
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (AdConfig.adHeight * f2));
        localLayoutParams2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ImageView localImageView = new ImageView(context);
        localImageView.setLayoutParams(localLayoutParams2);
        localImageView.setImageBitmap(bitmap);
        localImageView.setAdjustViewBounds(true);
        localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        localImageView.setLayoutParams(localLayoutParams2);
        localLinearLayout.addView(localImageView);
        // Picks the slide direction for case 2: a view below the screen midpoint gets
        // SlideTransition(1, 1), otherwise (0, 0).
        boolean bt = localImageView.getTop() > DeviceInfo.getScreenHeight(this.context) / 2;
        ViewTransition vt = null;
        // nextInt(4) yields 0 to 3, so each transition is picked with equal chance.
        switch (new Random().nextInt(4)) {
        case 0:
            vt = new FadeTransition();
            break;
        case 1:
            vt = new RotateTransition();
            break;
        case 2:
            if (bt) {
                vt = new SlideTransition(1, 1);
            } else {
                vt = new SlideTransition(0, 0);
            }
            break;
        case 3:
            vt = new EdgeSlideTransition();
            break;

        }
        // Falls back to a fade if no case assigned a transition.
        if (vt != null) {
            vt.show(context, localLinearLayout, container);
        } else {
            vt = new FadeTransition();
            vt.show(context, localLinearLayout, container);
        }
    }
}
