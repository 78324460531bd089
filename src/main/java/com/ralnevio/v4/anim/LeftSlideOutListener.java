/*
 * Finishes the slide-out half of an EdgeSlideTransition: once the old view has left, it is removed
 * from the container and the new view slides in from the left.
 */
package com.ralnevio.v4.anim;

import android.view.animation.Animation;

class LeftSlideOutListener
        implements Animation.AnimationListener {
    final EdgeSlideTransition owner;

    LeftSlideOutListener(EdgeSlideTransition transition) {
        owner = transition;
    }

    public void onAnimationEnd(Animation paramAnimation) {
        owner.container.removeView(owner.oldView);
        owner.slideInFromLeft();
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
    }
}
