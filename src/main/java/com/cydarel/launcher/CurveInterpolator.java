/*
 * Maps t to t(f + 1)/(f + t), which keeps 0 and 1 fixed and rises early; with f = 0.13, t = 0.13
 * already gives 0.565.
 */
package com.cydarel.launcher;

import android.animation.TimeInterpolator;

final class CurveInterpolator  implements TimeInterpolator {

	private float factor;
	public CurveInterpolator(float factor) {
		this.factor = factor;
		
	}

	@Override
	public final float getInterpolation(float input) {
		return (1 - factor / (factor + input)) / (1 - factor / (factor + 1));
	}

}
