/*
 * Turns a two-finger shove into a workspace gesture. The touch state is multi-gesture during the
 * shove and back at rest afterwards, and the distance moved by the end chooses the gesture.
 */
package com.cydarel.launcher;

import com.cydarel.launcher.gesture.ShoveDetector;
import com.cydarel.launcher.gesture.ShoveListener;

final class ShoveGestureListener extends ShoveListener {

	private float startShove;
	private float endShove;
	final Workspace workspace;

	ShoveGestureListener(Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	@Override
	public final boolean onShoveBegin(ShoveDetector detector) {
		workspace.touchState = PagedView.TOUCH_STATE_MULTI_GESTURE;
		startShove = detector.getInitialShove();
		return super.onShoveBegin(detector);
	}

	@Override
	public final boolean onShove() {
		return true;
	}

	@Override
	public final void onShoveEnd(ShoveDetector detector) {
		workspace.touchState = PagedView.TOUCH_STATE_REST;
		endShove = detector.getShove();
		// The change must exceed 200 in either direction. For example, 50 to 300 gives 250 and
		// gesture 11, and 300 to 50 gives -250 and gesture 10.
		float delta = endShove - startShove;
		if (delta > 200F)
			workspace.handleGesture(11);
		else if (delta < -200F)
			workspace.handleGesture(10);
		String message = (new StringBuilder()).append("shove=").append(delta).toString();
		super.onShoveEnd(detector);
	}
}
