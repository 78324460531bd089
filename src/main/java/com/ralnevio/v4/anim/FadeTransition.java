/*
 * Swaps the container's content by fading the old view out over one second and then fading the new
 * view in over one second. FadeOutListener joins the two halves, removing the old view and calling
 * fadeIn when the fade-out ends.
 */
package com.ralnevio.v4.anim;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class FadeTransition implements ViewTransition {
    ViewGroup container;
    View oldView = null;
    
    private Context context;
    private View newView = null;

    /**
     * Runs from the fade-out listener, after the old view is already gone.
     */
    final void fadeIn() {
        Animation localAnimation = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in);
        localAnimation.setAnimationListener(new FadeInListener(this));
        localAnimation.setDuration(1000L);
        this.container.addView(this.newView);
        this.newView.startAnimation(localAnimation);
    }


    private void fadeOut() {
        Animation localAnimation = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_out);
        localAnimation.setDuration(1000L);
        localAnimation.setAnimationListener(new FadeOutListener(this));
        this.oldView.startAnimation(localAnimation);
    }

   
    /**
     * 显示广告
     */
    @Override
    public void show(Context context, View newView, ViewGroup container) {
        this.context = context;
        this.container = container;
        this.newView = newView;

        // Only the first child is faded out; with no child the new view is added directly and
        // centered, and the cast requires the container to be a RelativeLayout.
        if (this.container.getChildCount() > 0) {
            this.oldView = this.container.getChildAt(0);
            fadeOut();
        } else {
            ((RelativeLayout) container).setGravity(Gravity.CENTER_HORIZONTAL);
            container.addView(newView);
        }
    }
}
