/*
 * Forwards each color picked in the color pen layout to the paint view, so new strokes use that
 * pen color.
 */
package com.cydarel.loscreenshot;

import com.cydarel.loscreenshot.view.OnColorChangeListener;

final class ColorPenListener implements OnColorChangeListener {
    final ScreenShotShow activity;

    ColorPenListener(ScreenShotShow screenShotShow) {
        activity = screenShotShow;
    }

    @Override
    public final void onColorChanged(int color) {
        activity.paintView.setPenColor(color);
    }

}
