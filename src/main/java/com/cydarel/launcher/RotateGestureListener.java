/*
 * Turns a two-finger rotation into a workspace gesture. The workspace touch state is multi-gesture
 * while rotating and back at rest afterwards, and the change in angle at the end chooses the
 * gesture.
 */
package com.cydarel.launcher;

import com.cydarel.launcher.gesture.RotationDetector;
import com.cydarel.launcher.gesture.RotationListener;

final class RotateGestureListener extends RotationListener {

	final Workspace workspace;

	RotateGestureListener(Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	@Override
	public final boolean onRotateBegin(RotationDetector detector) {
		// Stays in the multi-gesture state until onRotateEnd sets it back to rest.
		workspace.touchState = PagedView.TOUCH_STATE_MULTI_GESTURE;
		startValue = detector.getInitialRotation();
		return super.onRotateBegin(detector);
	}

	@Override
	public final boolean onRotate() {
		return true;
	}

	@Override
	public final void onRotateEnd(RotationDetector detector) {
		workspace.touchState = PagedView.TOUCH_STATE_REST;
		endValue = detector.getRotation();
		float delta = endValue - startValue;
		// The change must exceed 15 in either direction. For example, 10 to 30 gives 20 and
		// gesture 13, 30 to 10 gives gesture 12, and smaller changes trigger nothing.
		if (delta > 15F)
			workspace.handleGesture(13);
		else if (delta < -15F)
			workspace.handleGesture(12);
		super.onRotateEnd(detector);
	}

	private float startValue;
	private float endValue;
}
