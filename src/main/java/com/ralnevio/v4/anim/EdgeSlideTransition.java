/*
 * Replaces the container's view by sliding the old one out to the right, then sliding the new one
 * in from the left, each over one second. LeftSlideOutListener links the two halves: when the
 * slide-out ends it removes the old view and calls slideInFromLeft. An empty container just
 * receives the new view at once, centered horizontally.
 */
package com.ralnevio.v4.anim;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class EdgeSlideTransition implements ViewTransition {

    ViewGroup container;
    View oldView = null;
    
    private Context context;

    private View newView = null;

    /**
     * Called from the slide-out listener; the new view is added to the container before its
     * animation starts so that it is drawn.
     */
    final void slideInFromLeft() {
        Animation localAnimation = AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left);
        localAnimation.setAnimationListener(new LeftSlideInListener(this));
        localAnimation.setDuration(1000L);
        this.container.addView(this.newView);
        this.newView.startAnimation(localAnimation);
    }

    private void slideOutToRight() {
        Animation localAnimation = AnimationUtils.loadAnimation(this.context, android.R.anim.slide_out_right);
        localAnimation.setDuration(1000L);
        localAnimation.setAnimationListener(new LeftSlideOutListener(this));
        this.oldView.startAnimation(localAnimation);
    }

    @Override
    public void show(Context context, View newView, ViewGroup container) {
        this.context = context;
        this.container = container;
        this.newView = newView;

        if (this.container.getChildCount() > 0) {
            this.oldView = this.container.getChildAt(0);
            slideOutToRight();
        } else {
            ((RelativeLayout) container).setGravity(Gravity.CENTER_HORIZONTAL);
            container.addView(newView);
        }
    }

}
