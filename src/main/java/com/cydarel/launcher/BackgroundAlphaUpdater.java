/*
 * Forwards each frame's animated value to the workspace as its background alpha, so a
 * ValueAnimator can fade the background.
 */
package com.cydarel.launcher;

import android.animation.ValueAnimator;

final class BackgroundAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final Workspace workspace;

    BackgroundAlphaUpdater(Workspace workspace) {
        super();
        this.workspace = workspace;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast fails.
        Float alpha = (Float)valueAnimator.getAnimatedValue();
        workspace.setBackgroundAlpha(alpha.floatValue());
    }
}
