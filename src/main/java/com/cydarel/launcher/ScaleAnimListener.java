/*
 * Gives the animated view a hardware layer while the scale-back animation runs and drops it when
 * the animation ends or pauses; each callback does nothing when the view is null.
 */
package com.cydarel.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ScaleAnimListener extends AnimatorListenerAdapter {
	final ScaleBackRunnable owner;
	private final View view;

	ScaleAnimListener(ScaleBackRunnable runnable, final View target) {
		owner = runnable;
		view = target;
	}

	@Override
	public final void onAnimationPause(Animator animation) {
		if (view != null) {
			view.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		if (view != null) {
			view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		if (view != null) {
			view.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}
}
