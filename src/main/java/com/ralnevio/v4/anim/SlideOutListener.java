/*
 * When the old view's vertical slide ends, removes it from the SlideTransition's container and
 * starts the new view sliding in through the same edge.
 */
package com.ralnevio.v4.anim;

import android.view.animation.Animation;

class SlideOutListener
        implements Animation.AnimationListener {
    final SlideTransition owner;

    SlideOutListener(SlideTransition transition) {
        owner = transition;
    }

    public void onAnimationEnd(Animation paramAnimation) {
        owner.container.removeView(owner.oldView);
        owner.slideIn();
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
    }
}
