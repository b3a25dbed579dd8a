/*
 * Passes t through ReversedInterpolator and then through a DecelerateInterpolator of factor 3,
 * which computes 1 - (1 - x)^6 and so flattens sharply as x nears 1.
 */
package com.cydarel.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class DecelerateCurveInterpolator implements TimeInterpolator {
    private final ReversedInterpolator reversedInterpolator = new ReversedInterpolator();
    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(3.0f);

    public DecelerateCurveInterpolator() {
    }

    @Override
    public final float getInterpolation(float t) {
        return decelerateInterpolator.getInterpolation(reversedInterpolator.getInterpolation(t));
    }
}
