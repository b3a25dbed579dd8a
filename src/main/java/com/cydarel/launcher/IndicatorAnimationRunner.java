/*
 * Self-rescheduling Runnable that loops an indicator animation on a Handler, with step as its
 * state. Each run acts on the current step, picks the delay until the next run, advances step and
 * posts itself again. It never stops itself, because every run posts a new one.
 */
package com.cydarel.launcher;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class IndicatorAnimationRunner implements Runnable {
	private final int indicatorCount;

	private final LinearLayout indicatorLayout;

	private final ImageView topImage;

	private final Animation topAnimation;

	private final ImageView bottomImage;

	private final Animation bottomAnimation;

	private final Animation highlightAnimation;

	private final Handler handler;

	int step;

	IndicatorAnimationRunner(int indicatorCount,
			LinearLayout indicatorLayout, ImageView topImage,
			Animation topAnimation, ImageView bottomImage,
			Animation bottomAnimation, Animation highlightAnimation,
			Handler handler) {
		this.indicatorCount = indicatorCount;
		this.indicatorLayout = indicatorLayout;
		this.topImage = topImage;
		this.topAnimation = topAnimation;
		this.bottomImage = bottomImage;
		this.bottomAnimation = bottomAnimation;
		this.highlightAnimation = highlightAnimation;
		this.handler = handler;
		// The first cycle starts at -1, so it skips clearing the indicators and animating the top
		// image.
		step = -1;
	}

	@Override
	public final void run() {
		int delay = 200;
		// Steps -3, -2 and -1 lead in: clear every indicator (then wait 600 ms), animate the top
		// image, animate the bottom image. Steps 0 to indicatorCount-1 select one indicator each,
		// 100 ms apart, and step indicatorCount is a 1000 ms pause.
		if (step == -3) {
			for (int i = 0; i < indicatorCount; i++) {
				indicatorLayout.getChildAt(i).setSelected(false);
			}
			delay = 600;
		} else if (step == -2) {
			topImage.startAnimation(topAnimation);
		} else if (step == -1) {
			bottomImage.startAnimation(bottomAnimation);
		} else if (step == indicatorCount) {
			delay = 1000;
		} else {
			indicatorLayout.getChildAt(step).setSelected(true);
			// The highlight plays on the bottom image as the fifth indicator lights, so with five
			// or fewer indicators it never plays.
			if (step == 4) {
				bottomImage.startAnimation(highlightAnimation);
			}
			delay = 100;
		}
		step++;
		// With indicatorCount 5, the pause at step 5 moves step to 6, which is above 5, so it
		// wraps to -3 and the cycle restarts.
		if (step > indicatorCount)
			step = -3;
		handler.postDelayed(this, delay);
	}
}
