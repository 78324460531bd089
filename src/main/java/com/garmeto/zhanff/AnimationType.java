/*
 * Builds a small set of entrance animations sized from a view's layout params, then starts one of
 * them on that view. getAnimation returns a fresh map of four animations keyed by string ids.
 * startMiniAdAnimation acts only for MINI_RANDOM: it picks one of the two horizontal slides, gives
 * it a 2000 ms decelerating run and starts it.
 */
package com.garmeto.zhanff;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AnimationType {
	public static final int MINI_RANDOM = -2;

	/**
	 * Keys: "1" scales up from zero around the center, "5" fades in, "6" slides in from the right,
	 * "7" from the left; sizes come from layout-param width and height, so width 300 gives pivot
	 * 150 and a slide starting 300 px away.
	 */
	private static Map getAnimation(View sliderView) {
		float xCenter = (float) sliderView.getLayoutParams().width / 2.0F;
		float yCenter = (float) sliderView.getLayoutParams().height / 2.0F;

		final Map animationMap = new HashMap();
		Animation myAnimation_Scale = new ScaleAnimation(0.0F, 1.0F, 0.0F,
				1.0F, xCenter, yCenter);
		animationMap.put("1", myAnimation_Scale);
		Animation alphaAnimation = new AlphaAnimation(0F, 1.0F);
		animationMap.put("5", alphaAnimation);
		Animation myAnimationTranslationRight = new TranslateAnimation(
				sliderView.getLayoutParams().width, 0, 0, 0);
		animationMap.put("6", myAnimationTranslationRight);
		Animation myAnimationTranslationLeft = new TranslateAnimation(-sliderView.getLayoutParams().width, 0, 0, 0);
		animationMap.put("7", myAnimationTranslationLeft);
		return animationMap;
	}

	protected void startMiniAdAnimation(int miniAnimatinType,
			View sliderView) {
		Animation myAnimation;
		// Any other type value leaves the view unanimated.
		if (miniAnimatinType == MINI_RANDOM) {
			final Map animationMap = getAnimation(sliderView);
			List list = new ArrayList();
			list.add(animationMap.get("6"));
			list.add(animationMap.get("7"));
			Random rand = new Random();
			if (list.size() != 0) {
				// nextInt(2) yields 0 or 1, choosing the right or left slide with equal odds.
				myAnimation = (Animation) list.get(rand.nextInt(list.size()));
				// The map is rebuilt on every call, so these settings never carry over to a later
				// run.
				myAnimation.setDuration(2000);
				myAnimation.setInterpolator(new DecelerateInterpolator());
				sliderView.startAnimation(myAnimation);
			}
		}
	}
}
