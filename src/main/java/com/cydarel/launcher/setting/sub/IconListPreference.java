package com.cydarel.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.launcher.LauncherSetting;

/**
 * A list preference whose dialog rows have an icon, a title, a summary and a check mark. In XML
 * it takes android:entries and android:entryValues; in code setTitleRes and setSummaryRes give
 * the entries and the values from array resources. The chosen value is stored as a String.
 */
public class IconListPreference extends DialogPreference {
    CharSequence[] entries;
    CharSequence[] entryValues;
    Drawable[] entryIcons;
    CharSequence[] entrySummaries;
    int selectedIndex = -1;
    private String value;

    public IconListPreference(Context context) {
        this(context, null);
    }

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries, android.R.attr.entryValues});
            entries = a.getTextArray(0);
            entryValues = a.getTextArray(1);
            a.recycle();
        }
    }

    /** The entries, from an array resource. */
    public void setTitleRes(int arrayRes) {
        entries = getContext().getResources().getTextArray(arrayRes);
    }

    /** The entry values, from an array resource. */
    public void setSummaryRes(int arrayRes) {
        entryValues = getContext().getResources().getTextArray(arrayRes);
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public String getValue() {
        return value;
    }

    /** Selects the value's entry and stores the value (when the preference has a key). */
    public void setValue(String value) {
        this.value = value;
        selectedIndex = indexOf(value);
        if (selectedIndex >= 0 && entries != null) {
            setSummary(entries[selectedIndex]);
        }
        persistString(value);
    }

    private int indexOf(String value) {
        for (int i = 0; entryValues != null && i < entryValues.length; i++) {
            if (entryValues[i].toString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** Lets the package's listeners ask the change listener as a click would. */
    @Override
    protected boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        String initial = restoreValue ? getPersistedString(value) : (String) defaultValue;
        if (initial != null) {
            setValue(initial);
        }
    }

    /** The dialog of the preference screen: a tap picks the row and closes it. */
    @Override
    protected void showDialog(Bundle state) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext()).adapter(new IconListAdapter(this), new IconListItemSelectListener(this));
        builder.title(getDialogTitle() == null ? getTitle() : getDialogTitle());
        MaterialDialog dialog = builder.show();
        dialog.setOnDismissListener(new IconListDismissListener(this));
    }

    /** The drawer menu's picker: previews as icons, and the action code tells what a pick does. */
    public void showDialog(MaterialDialog.Builder builder, Drawable[] previews, int actionCode) {
        entryIcons = previews;
        builder.adapter(new IconListSimpleAdapter(this), new IconStyleSelectListener(this, actionCode));
        LauncherSetting.setDialogShowing(true);
        MaterialDialog dialog = builder.show();
        dialog.setOnDismissListener(new LauncherSettingDismissListener(this));
    }

    /** A positive click stores the selected row's value. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && selectedIndex >= 0 && entryValues != null) {
            value = entryValues[selectedIndex].toString();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.value = value;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        setValue(((SavedState) state).value);
    }

    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new IconListSavedStateCreator();
        String value;

        public SavedState(Parcel source) {
            super(source);
            value = source.readString();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(value);
        }
    }
}
