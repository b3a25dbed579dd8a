/*
 * Keeps a view's visibility in step with its alpha while it animates. At the start the view gets a
 * hardware layer and is made visible; on each frame and at the end its visibility is checked
 * again, and the layer is removed at the end. The listener has to be added to the animator both as
 * a listener and as an update listener to get both parts.
 */
package com.cydarel.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

final class VisibilityAnimatorListener
    implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
{

    public VisibilityAnimatorListener(View view)
    {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // The hardware layer is dropped before the last visibility check, so it lasts only as long
        // as the animation.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        updateVisibility(view);
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator)
    {
        updateVisibility(view);
    }

    public static void updateVisibility(View view)
    {
    	int hiddenVisibility;
        // Workspace.hideWithGone picks View.GONE (8) or View.INVISIBLE (4) as the state for a
        // faded-out view.
        if (Workspace.hideWithGone)
        {
            hiddenVisibility = 8;
        } else
        {
            hiddenVisibility = 4;
        }
        // Alpha below 0.01 hides the view and alpha above it shows the view. Exactly 0.01 changes
        // nothing, and a view already in the right state is left as it is.
        if (view.getAlpha() < 0.01F && view.getVisibility() != hiddenVisibility)
        {
            view.setVisibility(hiddenVisibility);
            return;
        }
        if (view.getAlpha() > 0.01F && view.getVisibility() != View.VISIBLE)
        {
            view.setVisibility(View.VISIBLE);
            return;
        } else
        {
            return;
        }
    }

    View view;
}
