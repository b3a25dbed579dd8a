/*
 * Ends the tab transition by calling finishTabTransition once the paged view's fade-in animation
 * ends.
 */
package com.cydarel.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowContentListener extends AnimatorListenerAdapter {
	final ShowTabContentRunnable owner;
	ShowContentListener(ShowTabContentRunnable showTabContentRunnable) {
		owner = showTabContentRunnable;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		owner.tabHost.finishTabTransition();
	}

}
