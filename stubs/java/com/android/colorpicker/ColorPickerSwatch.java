/* Stand-in for the colour picker's swatch (an outside widget that no registry serves): its listener. */
package com.android.colorpicker;

public final class ColorPickerSwatch {
    private ColorPickerSwatch() {
    }

    /** Told of the picked colour. */
    public interface OnColorSelectedListener {
        /** A colour was picked. */
        void onColorSelected(int color);
    }
}
