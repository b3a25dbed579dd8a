/*
 * Rebuilds IconListPreference.SavedState from a parcel and makes typed arrays of it, as the
 * platform needs when restoring preference state.
 */
package com.cydarel.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class IconListSavedStateCreator implements Parcelable.Creator<IconListPreference.SavedState> {
    @Override
    public final IconListPreference.SavedState createFromParcel(Parcel in) {
        // Read order is set by the SavedState parcel constructor.
        return new IconListPreference.SavedState(in);
    }

    @Override
    public final IconListPreference.SavedState[] newArray(int size) {
        return new IconListPreference.SavedState[size];
    }
}
