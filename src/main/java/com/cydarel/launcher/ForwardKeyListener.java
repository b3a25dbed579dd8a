/*
 * onKey returns whatever KeyEventHandler.handleKeyEvent returns, and Android treats true as
 * meaning this view consumed the key.
 */
package com.cydarel.launcher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Forwards key events to {@link KeyEventHandler}.
 */
final class ForwardKeyListener implements View.OnKeyListener {
	@Override

	public final boolean onKey(View view, int keycode, KeyEvent keyEvent) {
		return KeyEventHandler.handleKeyEvent(view, keycode, keyEvent);
	}
}
