package com.cydarel.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/**
 * Carries selectedValue across instance-state saves for non-persistent preferences.
 */
class FontListPreference$SavedState extends Preference.BaseSavedState {
    String selectedValue;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass fields, so any reader must take it from that position.
        dest.writeString(selectedValue);
    }

    public FontListPreference$SavedState(Parcelable superState) {
        super(superState);
    }
}
