package com.ralnevio.v4.anim;

import android.view.animation.Animation;

/**
 * Ends the rotate-in of the new view; the transition is then complete, so nothing is left to do.
 */
class RotateInListener
        implements Animation.AnimationListener {
    final RotateTransition owner;

    RotateInListener(RotateTransition transition) {
        owner = transition;
    }

    public void onAnimationEnd(Animation paramAnimation) {
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
    }
}
