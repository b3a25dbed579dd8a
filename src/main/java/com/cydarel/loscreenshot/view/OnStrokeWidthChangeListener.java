/*
 * Receives the pixel width of the button tapped in StrokeWidthLinearLayout.
 */
package com.cydarel.loscreenshot.view;

public interface OnStrokeWidthChangeListener {
    void onStrokeWidthChanged(int width);
}
