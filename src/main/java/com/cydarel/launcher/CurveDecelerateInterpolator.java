/*
 * Chains two easing curves: t first goes through CurveInterpolator with factor 0.13, and that
 * result through a DecelerateInterpolator of factor 0.75, which computes 1 - (1 - x)^1.5; both
 * keep 0 at 0 and 1 at 1.
 */
package com.cydarel.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class CurveDecelerateInterpolator implements TimeInterpolator {
    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(0.75f);
    private final CurveInterpolator curveInterpolator = new CurveInterpolator(0.13f);

    public CurveDecelerateInterpolator() {
    }

    @Override
    public final float getInterpolation(float t) {
        return decelerateInterpolator.getInterpolation(curveInterpolator.getInterpolation(t));
    }
}
