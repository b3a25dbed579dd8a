/*
 * Mutable per-cell drawing state written by the pattern view's animation listeners: radius, scale
 * bounds, translation offsets and the running animator.
 */
package com.cydarel.launcher.locker;

import android.animation.ValueAnimator;

public final class CellState {
    public ValueAnimator animator;
    public float radius;
    public float defaultScale = 1.0f;
    public float baseOffset = 0.0f;
    public float maxScale = 1.0f;
    public float translateX = Float.MIN_VALUE;
    public float translateY = Float.MIN_VALUE;
}
