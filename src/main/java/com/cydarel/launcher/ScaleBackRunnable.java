/*
 * Animates the list child that shows a given ItemInfo back to scale 1 over 300 ms, with
 * ScaleAnimListener managing its layer; showSelectionView posts this runnable for the previously
 * highlighted item.
 */
package com.cydarel.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class ScaleBackRunnable implements Runnable {
	final AppsListAdapter adapter;
	private final ItemInfo item;
	ScaleBackRunnable(AppsListAdapter appsListAdapter, ItemInfo lastItem) {
		adapter = appsListAdapter;
		item = lastItem;
	}

	@Override
	public final void run() {
			int childCount = adapter.parent.getChildCount();
			View child = null;
			int index = 0;
			// The child is matched by reference equality on its tag, and index is reused as a
			// found flag, 1 if a match exists and 0 otherwise, so nothing animates when no child
			// carries the item.
			while (true) {
				if (index >= childCount) {
					index = 0;
					break;
				}
				child = adapter.parent.getChildAt(index);
				if (child.getTag() == item) {
					index = 1;
					break;
				}
				index++;
			}
			if (index != 0) {
				ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(child,
						"scaleX", new float[] { 1.0F });
				ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(child,
						"scaleY", new float[] { 1.0F });
				scaleXAnimator.setDuration(300);
				scaleYAnimator.setDuration(300);
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playTogether(new Animator[] { scaleXAnimator,
						scaleYAnimator });
				animatorSet.setDuration(300);
				animatorSet.addListener(new ScaleAnimListener(ScaleBackRunnable.this, child));
				animatorSet.start();
			}
	}

}
