/*
 * A LinearLayout base for sliding-menu sections that gives subclasses empty onStart, onStop and
 * onDestroy hooks to override. It drops every touch while Launcher.sBlockTouch is set.
 */
package com.cydarel.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.cydarel.launcher.Launcher;

public class BaseContainer extends LinearLayout {

	public BaseContainer(Context context) {
		super(context);
	}

	public BaseContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void onStart() {        
    }

	public void onStop() {

    }

	public void onDestroy() {

    }
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // swallow all touches while the launcher blocks them
        if (Launcher.sBlockTouch) {
            // Returning true marks the event as consumed, so no child receives it.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
