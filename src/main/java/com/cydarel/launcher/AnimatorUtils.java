/*
 * Wraps the creation of ObjectAnimator and AnimatorSet for the drawer's transitions; ofFloat takes
 * its values as varargs, so callers can list them directly.
 */
package com.cydarel.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

/**
 * Builds the animators of the drawer's transitions.
 */
final class AnimatorUtils {
    private AnimatorUtils() {
    }

    static ObjectAnimator ofFloat(Object target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }

    static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }
}
