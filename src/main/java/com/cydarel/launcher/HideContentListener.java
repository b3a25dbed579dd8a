/*
 * After the old content's fade-out ends or is cancelled, hides contentFrame and removes the pages
 * ShowTabContentRunnable copied into it, with PagedViewWidget caching on detach switched off
 * during the removal and back on afterwards.
 */
package com.cydarel.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideContentListener extends AnimatorListenerAdapter {
	final ShowTabContentRunnable owner;

	HideContentListener(ShowTabContentRunnable showTabContentRunnable) {
		owner = showTabContentRunnable;
	}

	@Override
    public final void onAnimationCancel(Animator animation) {
		hideContent();
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		hideContent();
	}
	
	private void hideContent() {
		owner.tabHost.contentFrame.setVisibility(View.GONE);
		PagedViewWidget.setCacheOnDetach(false);
		owner.tabHost.contentFrame.removeAllViews();
		PagedViewWidget.setCacheOnDetach(true);
	}
}
