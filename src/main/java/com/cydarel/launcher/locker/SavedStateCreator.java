/*
 * Parcelable creator that rebuilds the pattern view's saved state from a parcel and allocates
 * arrays of it for the framework's unparceling.
 */
package com.cydarel.launcher.locker;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<LockPatternView.SavedState> {
    SavedStateCreator() {
    }

    @Override
    public final LockPatternView.SavedState createFromParcel(Parcel parcel) {
        return new LockPatternView.SavedState(parcel, (byte) 0);
    }

    @Override
    public final LockPatternView.SavedState[] newArray(int size) {
        return new LockPatternView.SavedState[size];
    }
}
