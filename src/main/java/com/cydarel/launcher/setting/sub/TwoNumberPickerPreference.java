/*
 * Shows a dialog with two number pickers for the desktop grid, each seeded from the stored default
 * columns and rows. A positive close writes both values back through SettingsPrefs, calls
 * LauncherSetting.setDirty and rebuilds the summary from the stored values. The pickers exist only
 * after onBindDialogView has run, so instance-state saving and restoring check them for null. The
 * nested SavedState carries the values being picked across a recreation of the screen.
 */
package com.cydarel.launcher.setting.sub;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * The desktop's grid: columns and rows, each picked from 3 to 8, stored as the desktop's default
 * grid.
 */
public class TwoNumberPickerPreference extends DialogPreference {
    /**
     * Null until the dialog view is bound; it is set together with rowsPicker, so code that
     * null-checks only this field relies on both being set.
     */
    private NumberPicker columnsPicker;
    private NumberPicker rowsPicker;

    public TwoNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.dialog_grid_size);
        // Read from the stored values, so the summary shows the current grid before the dialog is
        // ever opened.
        updateSummary();
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        ((TextView) view.findViewById(R.id.grid_columns_label)).setText(R.string.grid_columns);
        ((TextView) view.findViewById(R.id.grid_rows_label)).setText(R.string.grid_rows);
        // Each picker starts from the stored value, not from the value picked last time the dialog
        // was open.
        columnsPicker = setUp(view, R.id.grid_columns_picker, SettingsPrefs.getDefaultColumns(getContext()));
        rowsPicker = setUp(view, R.id.grid_rows_picker, SettingsPrefs.getDefaultRows(getContext()));
    }

    private static NumberPicker setUp(View view, int id, int value) {
        NumberPicker picker = (NumberPicker) view.findViewById(id);
        // The range is set before the value, so setValue is applied against 3–8 rather than the
        // picker's default range.
        picker.setMinValue(3);
        picker.setMaxValue(8);
        picker.setValue(value);
        return picker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Only a positive close stores anything; a cancel leaves the preferences and the summary
        // as they were.
        if (positiveResult) {
            SettingsPrefs.setDefaultColumns(getContext(), columnsPicker.getValue());
            SettingsPrefs.setDefaultRows(getContext(), rowsPicker.getValue());
            LauncherSetting.setDirty(true);
            // Re-read from the preferences after both writes: picking 5 columns and 6 rows gives
            // "5 × 6".
            updateSummary();
        }
    }

    private void updateSummary() {
        setSummary(SettingsPrefs.getDefaultColumns(getContext()) + " × " + SettingsPrefs.getDefaultRows(getContext()));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // When the dialog was never opened, the pickers are null and columns and rows stay 0.
        if (columnsPicker != null) {
            state.columns = columnsPicker.getValue();
            state.rows = rowsPicker.getValue();
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // A saved columns value of 0 means nothing was saved, since a picked value is at least 3;
        // the pickers must also be bound already.
        if (columnsPicker != null && saved.columns > 0) {
            columnsPicker.setValue(saved.columns);
            rowsPicker.setValue(saved.rows);
        }
    }

    /** The numbers being picked while the dialog is open. */
    static class SavedState extends Preference.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new TwoNumberPickerSavedStateCreator();
        int columns;
        int rows;

        /**
         * Reads columns, then rows, the same order writeToParcel writes them in.
         */
        SavedState(Parcel in) {
            super(in);
            columns = in.readInt();
            rows = in.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(columns);
            dest.writeInt(rows);
        }
    }
}
