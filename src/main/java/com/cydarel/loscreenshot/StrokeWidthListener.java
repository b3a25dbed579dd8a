/*
 * Passes each stroke width chosen in the stroke-width layout straight to the paint view, which
 * uses it for the following strokes.
 */
package com.cydarel.loscreenshot;

final class StrokeWidthListener implements com.cydarel.loscreenshot.view.OnStrokeWidthChangeListener {
    final ScreenShotShow activity;

    StrokeWidthListener(ScreenShotShow screenShotShow) {
        activity = screenShotShow;
    }

    @Override
    public final void onStrokeWidthChanged(int width) {
        activity.paintView.setStrokeWidth(width);
    }

}
