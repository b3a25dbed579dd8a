/*
 * Stand-in for the colour picker preference (an outside widget that no registry serves), a small
 * working replacement: a tap shows a grid of colour swatches; the picked colour is stored as an
 * int and shows as the row's swatch.
 */
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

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
        final AlertDialog[] dialog = new AlertDialog[1];
        GridView grid = new GridView(getContext());
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return COLORS.length;
            }

            @Override
            public Object getItem(int position) {
                return COLORS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView swatch = new ImageView(getContext());
                int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
                swatch.setLayoutParams(new GridView.LayoutParams(size, size));
                swatch.setImageDrawable(new ColorDrawable(COLORS[position]));
                return swatch;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callChangeListener(COLORS[position])) {
                    value = COLORS[position];
                    persistInt(value);
                    notifyChanged();
                }
                dialog[0].dismiss();
            }
        });
        dialog[0] = new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(grid).show();
    }
}
