/*
 * Swaps a tab host's paged content with a cross-fade. The visible pages are moved out of pagedView
 * into contentFrame at the same size and place, and applyAppsType switches the host to the new
 * content type. The frame then fades out while the paged view fades in over duration milliseconds.
 * HideContentListener empties the frame once its fade ends or is cancelled, and
 * ShowContentListener calls finishTabTransition when the fade-in ends. If the paged view is
 * unmeasured or shows no page, the transition finishes at once without animation.
 */
package com.cydarel.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

final class ShowTabContentRunnable implements Runnable {
    private final ContentType contentType;
    private final int duration;
    final AppsCustomizeTabHost tabHost;

    ShowTabContentRunnable(
    		final AppsCustomizeTabHost host,
			final ContentType type,
			final int animDuration) {
		tabHost = host;
		this.contentType = type;
		this.duration = animDuration;
	}

	@Override
    public final void run() {
        if (tabHost.pagedView.getMeasuredWidth() <= 0 ||
        		tabHost.pagedView.getMeasuredHeight() <= 0) {
        	tabHost.finishTabTransition();
            return;
        }

        int[] visibleRange = new int[2];
        tabHost.pagedView.getVisiblePages(visibleRange);
        // Nothing visible to animate
        if (visibleRange[0] == -1 && visibleRange[1] == -1) {
        	tabHost.finishTabTransition();
            return;
        }

        // Get the views to animate from the pages
        ArrayList<View> views = new ArrayList<View>();
        for (int i = visibleRange[0]; i <= visibleRange[1]; ++i) {
            views.add(tabHost.pagedView.getPageAt(i));
        }

        // Copy the views from the PagedView to the animated frame
        tabHost.contentFrame.scrollTo(tabHost.pagedView.getScrollX(), tabHost.pagedView.getScrollY());
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);

            if (v instanceof BaseCellLayout) {
                ((BaseCellLayout) v).clearKeyListeners();
            } else if (v instanceof RecyclableView) {
                ((RecyclableView) v).resetBeforeDetach();
            }
            // Recycling on detach is switched off only while the page is removed, so removing the
            // page does not trigger recycling.
            PagedViewWidget.setRecycleOnDetach(false);
            tabHost.pagedView.removeView(v);
            PagedViewWidget.setRecycleOnDetach(true);
            tabHost.contentFrame.setAlpha(1f);
            tabHost.contentFrame.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(v.getMeasuredWidth(),
                    v.getMeasuredHeight());
            lp.setMargins(v.getLeft(), v.getTop(), 0, 0);
            tabHost.contentFrame.addView(v, lp);
        }

		tabHost.initContentTypeStates();
		tabHost.applyAppsType(contentType);

        // Animate the tab contents out and the paged view in
        ObjectAnimator fadeOut = AnimatorUtils.ofFloat(tabHost.contentFrame, "alpha", 0f);
        fadeOut.addListener(new HideContentListener(ShowTabContentRunnable.this));

        ObjectAnimator fadeIn = AnimatorUtils.ofFloat(tabHost.pagedView, "alpha", 1f);
        fadeIn.addListener(new ShowContentListener(ShowTabContentRunnable.this));

        AnimatorSet animSet = AnimatorUtils.createAnimatorSet();
        animSet.playTogether(fadeOut, fadeIn);
        animSet.setDuration(duration);
        animSet.start();
    }
}
