/*
 * Stand-in for the colour picker dialog (an outside widget that no registry serves), a small
 * working replacement: a grid of colour swatches; a tap hands the colour to the listener and closes.
 */
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

public class b extends AlertDialog implements View.OnClickListener {
    private d listener;

    /** The colour shown first; alpha and the default colour are not offered by the swatch grid. */
    public b(Context context, int color, boolean alpha, int defaultColor) {
        super(context);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int c : ColorPickerPreference.COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(c);
            swatch.setTag(c);
            swatch.setOnClickListener(this);
            grid.addView(swatch, size, size);
        }
        setView(grid);
    }

    public void a(d listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.a((Integer) v.getTag());
        }
        dismiss();
    }
}
