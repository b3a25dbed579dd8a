package com.cydarel.lowidget.rahmen;

/**
 * Broadcasts of the frame widget.
 */
public final class RahmenActions {
    /** A frame widget was set up; the extra "extra_widget_id" names it. */
    public static final String ACTION_UPDATE = "com.cydarel.lowidget.rahmen.ACTION_UPDATE";

    private RahmenActions() {
    }
}
