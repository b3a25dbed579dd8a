package com.cydarel.launcher;

/**
 * A widget tile held for the delay becomes the one active tile, and its callback may start
 * configuring the widget.
 */
final class LongPressRunnable implements Runnable {
    final PagedViewWidget widget;

    LongPressRunnable(PagedViewWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (PagedViewWidget.sActiveWidget != null) {
            return;
        }
        PagedViewWidget.sActiveWidget = widget;
        widget.longPressPending = true;
        if (widget.callback != null) {
            widget.callback.beginWidgetConfigure(widget);
        }
    }
}
