/*
 * When an animation ends, sets the view given at construction back to no layer, which frees the
 * hardware layer used during the animation; a null view makes the end a no-op.
 */
package com.cydarel.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Drops the hardware layer that a bar animation used.
 */
final class AnimatorEndListener extends AnimatorListenerAdapter {
    final SearchDropTargetBar bar;
    private final View view;

    AnimatorEndListener(SearchDropTargetBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
