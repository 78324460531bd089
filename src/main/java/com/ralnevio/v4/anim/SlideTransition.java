/*
 * Swaps the container's view by sliding the old one vertically off and the new one in, each over
 * one second, with distances measured in parent heights. With either direction set to 1 the old
 * view leaves downward and the new one rises from below; otherwise the old view leaves upward and
 * the new one drops in from above. Horizontal position never changes. SlideOutListener removes the
 * old view and calls slideIn between the two halves.
 */
package com.ralnevio.v4.anim;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.view.animation.Animation;

public class SlideTransition implements ViewTransition {
    ViewGroup container;
    View oldView = null;
    private View newView = null;
    /**
     * Only the value 1 matters; any other value in both fields selects the upward path.
     */
    private int directionX = 0;
    private int directionY = 0;

    public SlideTransition(int directionX, int directionY) {
        this.directionX = directionX;
        this.directionY = directionY;
    }

    final void slideIn() {
        TranslateAnimation localTranslateAnimation;
        // Example: SlideTransition(1, 1) starts the new view one parent height below and moves it
        // up into place; (0, 0) starts it one parent height above.
        if ((this.directionX == 1) || (this.directionY == 1)) {
            localTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F,
                    Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F,
                    Animation.RELATIVE_TO_PARENT, 0.0F);
        } else {
            localTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F,
                    Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F,
                    Animation.RELATIVE_TO_PARENT, 0.0F);
        }
        localTranslateAnimation.setAnimationListener(new SlideInListener(this));
        localTranslateAnimation.setDuration(1000L);
        container.addView(newView);
        newView.startAnimation(localTranslateAnimation);
    }

    private void slideOut() {
        TranslateAnimation localTranslateAnimation;
        // Mirrors slideIn's branch, so the old view exits through the same edge the new one then
        // enters.
        if ((this.directionX == 1) || (this.directionY == 1)) {
            localTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F,
                    Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                    Animation.RELATIVE_TO_PARENT, 1.0F);
        } else {
            localTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F,
                    Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                    Animation.RELATIVE_TO_PARENT, -1.0F);
        }
        localTranslateAnimation.setDuration(1000L);
        localTranslateAnimation.setAnimationListener(new SlideOutListener(this));
        this.oldView.startAnimation(localTranslateAnimation);
    }

    @Override
    public void show(Context context, View newView, ViewGroup container) {
        // No context is stored here, since the translate animations are built directly instead of
        // loaded from resources.
        this.container = container;
        this.newView = newView;
        if (this.container.getChildCount() > 0) {
            this.oldView = this.container.getChildAt(0);
            slideOut();
        } else {
            ((RelativeLayout) container).setGravity(Gravity.CENTER_HORIZONTAL);
            container.addView(newView);
        }
    }

}
