/*
 * Receives the colour tag of the swatch tapped in ColorPenLinearLayout.
 */
package com.cydarel.loscreenshot.view;

public interface OnColorChangeListener {
    void onColorChanged(int color);
}
