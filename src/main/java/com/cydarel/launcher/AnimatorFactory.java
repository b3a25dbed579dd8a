/*
 * Wraps ObjectAnimator.ofFloat so that the drop target bar's animators are built in one place.
 */
package com.cydarel.launcher;

import android.animation.ObjectAnimator;

/**
 * Builds the drop target bar's animators.
 */
final class AnimatorFactory {
    private AnimatorFactory() {
    }

    static ObjectAnimator ofFloat(Object target, String property, float[] values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }
}
