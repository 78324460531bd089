/*
 * When the old view's rotation to 180 degrees ends, removes it from the container and starts the
 * new view's rotation from 180 to 360 degrees.
 */
package com.ralnevio.v4.anim;

import android.view.animation.Animation;

class RotateOutListener
        implements Animation.AnimationListener {

    final RotateTransition owner;

    RotateOutListener(RotateTransition transition) {
        owner = transition;
    }

    public void onAnimationEnd(Animation paramAnimation) {
        owner.container.removeView(owner.oldView);
        owner.rotateIn();
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
    }
}
