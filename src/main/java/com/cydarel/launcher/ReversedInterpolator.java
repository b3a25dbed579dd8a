/*
 * Mirrors a CurveInterpolator with factor 0.35 in both time and value: f(t) = 1 - c(1 - t), so the
 * input is run backwards and the result is flipped.
 */
package com.cydarel.launcher;

import android.animation.TimeInterpolator;

final class ReversedInterpolator implements TimeInterpolator {

	private CurveInterpolator curve;

	public ReversedInterpolator() {
		super();
		curve = new CurveInterpolator(0.35F);
	}

	@Override
	public final float getInterpolation(float input) {
		return 1.0F - curve.getInterpolation(1.0F - input);
	}
}
