/*
 * Rebuilds TwoNumberPickerPreference.SavedState from a parcel through its parcel constructor and
 * allocates typed arrays of it, which the platform uses when restoring preference state.
 */
package com.cydarel.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class TwoNumberPickerSavedStateCreator implements Parcelable.Creator<TwoNumberPickerPreference.SavedState> {
    @Override
    public final TwoNumberPickerPreference.SavedState createFromParcel(Parcel in) {
        return new TwoNumberPickerPreference.SavedState(in);
    }

    @Override
    public final TwoNumberPickerPreference.SavedState[] newArray(int size) {
        return new TwoNumberPickerPreference.SavedState[size];
    }
}
