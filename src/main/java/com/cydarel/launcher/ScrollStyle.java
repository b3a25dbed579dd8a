/*
 * A LinearLayout with no behaviour of its own; its four constructors pass straight to the matching
 * LinearLayout ones, and the four-argument one needs API level 21.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScrollStyle extends LinearLayout {
	public ScrollStyle(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public ScrollStyle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ScrollStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollStyle(Context context) {
		super(context);
	}

}
