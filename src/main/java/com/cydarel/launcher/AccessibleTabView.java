/*
 * A text view used as a tab label that offers every key press and release to KeyEventHandler
 * first; only keys the handler leaves unhandled, when it returns false, reach the normal TextView
 * handling.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

public class AccessibleTabView extends TextView {
	public AccessibleTabView(Context context) {
		super(context);
	}

	public AccessibleTabView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public AccessibleTabView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true result marks the key consumed, so TextView never sees it.
		if (KeyEventHandler.handleKeyEvent(this, keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEventHandler.handleKeyEvent(this, keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
