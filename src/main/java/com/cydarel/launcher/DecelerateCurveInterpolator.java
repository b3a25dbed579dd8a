package com.cydarel.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class DecelerateCurveInterpolator implements TimeInterpolator {
    private final ReversedInterpolator linearCurve = new ReversedInterpolator();
    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(3.0f);

    public DecelerateCurveInterpolator() {
    }

    @Override
    public final float getInterpolation(float t) {
        // t passes through ReversedInterpolator first, and the decelerate curve (factor 3) shapes
        // that result.
        final float newT = linearCurve.getInterpolation(t);
        return decelerateInterpolator.getInterpolation(newT);
    }
}
