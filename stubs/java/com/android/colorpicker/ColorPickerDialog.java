/*
 * Stand-in for the colour picker's dialog (an outside widget that no registry serves), a small
 * working replacement: the swatches of ColorPickerPreference in a grid; a tap hands the colour to
 * the listener and closes the dialog.
 */
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class ColorPickerDialog extends AlertDialog {
    private final int selected;
    private ColorPickerSwatch.OnColorSelectedListener listener;

    /** initialColor shows as the chosen swatch; the other arguments are options of the real picker. */
    public ColorPickerDialog(Context context, int initialColor, boolean showAlpha, int defaultColor) {
        super(context);
        selected = initialColor;
        final GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return ColorPickerPreference.COLORS.length;
            }

            @Override
            public Object getItem(int position) {
                return ColorPickerPreference.COLORS[position];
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
                swatch.setImageDrawable(new ColorDrawable(ColorPickerPreference.COLORS[position]));
                swatch.setSelected(ColorPickerPreference.COLORS[position] == selected);
                return swatch;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onColorSelected(ColorPickerPreference.COLORS[position]);
                }
                dismiss();
            }
        });
        setView(grid);
    }

    /** An option of the real picker (its alpha slider); the swatch grid has none. */
    public void showAlphaSlider() {
    }

    /** An option of the real picker (its hex field); the swatch grid has none. */
    public void showHexField() {
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        this.listener = listener;
    }
}
