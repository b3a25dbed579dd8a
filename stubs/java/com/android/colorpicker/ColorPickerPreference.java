/*
 * Stand-in for the colour picker preference (an outside widget that no registry serves), a small
 * working replacement: a tap shows the swatch dialog ColorPickerDialog; the picked colour is
 * stored as an int.
 */
package com.android.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;

public class ColorPickerPreference extends Preference {
    static final int[] COLORS = {0xffffffff, 0xff9e9e9e, 0xff212121, 0xfff44336, 0xffe91e63, 0xff9c27b0,
            0xff3f51b5, 0xff2196f3, 0xff009688, 0xff4caf50, 0xffffeb3b, 0xffff9800};
    private int value = COLORS[0];

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInteger(index, COLORS[0]);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        value = restore ? getPersistedInt(value) : (Integer) defaultValue;
    }

    public int getValue() {
        return value;
    }

    /** Sets and stores the colour, as a pick does, without asking the change listener. */
    public void setColor(int color) {
        value = color;
        persistInt(color);
        notifyChanged();
    }

    @Override
    protected void onClick() {
        ColorPickerDialog dialog = new ColorPickerDialog(getContext(), value, false, value);
        dialog.setTitle(getTitle());
        dialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                if (callChangeListener(color)) {
                    setColor(color);
                }
            }
        });
        dialog.show();
    }
}
