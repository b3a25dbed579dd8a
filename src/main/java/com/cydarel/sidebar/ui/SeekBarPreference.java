/*
 * Shows the preference's usual title row with a 0 to 100 seek bar under it. value holds the
 * current number: the stored int when restoring, else the XML default (100 if none). A user drag
 * first goes through the change listener; an accepted value is stored, and a refused one moves the
 * bar back. setValue stores a value without asking the listener.
 */
package com.cydarel.sidebar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A row with a seek bar from 0 to 100, stored as an int under its key. Its change listener gets
 * the new value as a string of the number.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    private int value = 100;
    private SeekBar seekBar;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 100);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        // When restoring, the current 100 is the fallback if nothing was stored yet.
        value = restore ? getPersistedInt(value) : (Integer) defaultValue;
    }

    public void setValue(int value) {
        this.value = value;
        persistInt(value);
        // The bar exists only after onCreateView ran; before that the value is only kept and shown
        // at the next bind.
        if (seekBar != null) {
            seekBar.setProgress(value);
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // super.onCreateView builds the standard title and summary views, and the bar goes below
        // them.
        row.addView(super.onCreateView(row));
        seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        row.addView(seekBar);
        return row;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // The listener is detached while the stored value is put on the bar, so binding never
        // reaches onProgressChanged.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // A drag to 40 that the listener refuses sets the bar back to value; that setProgress call
        // has fromUser false, so it does not loop.
        if (fromUser && callChangeListener(String.valueOf(progress))) {
            value = progress;
            persistInt(progress);
        } else if (fromUser) {
            bar.setProgress(value);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
