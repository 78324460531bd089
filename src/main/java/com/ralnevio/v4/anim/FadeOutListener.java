/*
 * When the old view of a FadeTransition finishes fading out, removes it from the container and
 * starts fading the new view in.
 */
package com.ralnevio.v4.anim;

import android.view.animation.Animation;

class FadeOutListener
        implements Animation.AnimationListener {

    final FadeTransition owner;

    FadeOutListener(FadeTransition transition) {
        owner = transition;
    }

    public void onAnimationEnd(Animation paramAnimation) {
        owner.container.removeView(owner.oldView);
        owner.fadeIn();
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
    }
}
