package com.cydarel.launcher;

import android.content.Context;

/**
 * An own widget that stands for something outside the launcher: the search bar, the place of
 * another app's widget.
 */
public class BaseWidgetFrame extends LauncherWidgetView {
    public BaseWidgetFrame(Context context) {
        super(context);
    }
}
