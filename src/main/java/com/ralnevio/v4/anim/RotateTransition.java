/*
 * Swaps the container's view by rotating the old one through the first half-turn, then adding the
 * new one and rotating it through the second, each over one second around the container's center.
 * RotateOutListener joins the halves; an empty container gets the new view at once.
 */
package com.ralnevio.v4.anim;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

public class RotateTransition implements ViewTransition {
    ViewGroup container;
    View oldView = null;

    private Context context;
    private View newView = null;

    final void rotateIn() {
        // Pivot is the container's center in pixels; starting at 180 continues where the out
        // rotation stopped, so the new view ends upright at 360.
        Animation localAnimation = new RotateAnimation(180.0F, 360.0F, this.container.getWidth() / 2, this.container.getHeight() / 2);
        localAnimation.setAnimationListener(new RotateInListener(this));
        localAnimation.setDuration(1000L);
        this.container.addView(this.newView);
        this.newView.startAnimation(localAnimation);
    }

    private void rotateOut() {
        Animation localAnimation = new RotateAnimation(0.0F, 180.0F, this.container.getWidth() / 2, this.container.getHeight() / 2);
        localAnimation.setDuration(1000L);
        localAnimation.setAnimationListener(new RotateOutListener(this));
        this.oldView.startAnimation(localAnimation);
    }

    @Override
    public void show(Context context, View newView, ViewGroup container) {
        this.context = context;
        this.container = container;
        this.newView = newView;
        if (this.container.getChildCount() > 0) {
            this.oldView = this.container.getChildAt(0);
            rotateOut();
        } else {
            ((RelativeLayout) container).setGravity(Gravity.CENTER_HORIZONTAL);
            container.addView(newView);
        }
    }

}
