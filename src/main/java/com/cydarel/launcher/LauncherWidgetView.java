package com.cydarel.launcher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of one of the launcher's own widgets on the desktop; its tag is the widget's
 * LauncherAppWidgetInfo, and the item popup gives it a resize frame.
 */
public class LauncherWidgetView extends FrameLayout {
    public LauncherWidgetView(Context context) {
        super(context);
    }
}
