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

public class b extends AlertDialog {
    private final int selected;
    private d listener;

    /** initialColor shows as the chosen swatch; the other arguments are options of the real picker. */
    public b(Context context, int initialColor, boolean showAlpha, int defaultColor) {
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
                    listener.a(ColorPickerPreference.COLORS[position]);
                }
                dismiss();
            }
        });
        setView(grid);
    }

    /** An option of the real picker (its alpha slider); the swatch grid has none. */
    public void a() {
    }

    /** An option of the real picker (its hex field); the swatch grid has none. */
    public void b() {
    }

    public void a(d listener) {
        this.listener = listener;
    }
}
