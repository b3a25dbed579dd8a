/*
 * On dialog dismiss, stores the selected entry's value in the IconListPreference if its change
 * listener accepts it.
 */
package com.cydarel.launcher.setting.sub;

import android.content.DialogInterface;

final class IconListDismissListener implements DialogInterface.OnDismissListener {

    IconListDismissListener(IconListPreference iconListPreference) {
        this.preference = iconListPreference;
    }

    final IconListPreference preference;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Nothing is saved when no item was picked (negative index) or the preference has no
        // values.
        if ((this.preference.selectedIndex >= 0) && (this.preference.entryValues != null)) {
            String value = this.preference.entryValues[this.preference.selectedIndex].toString();
            // callChangeListener lets a registered listener veto the change; setValue runs only
            // when it returns true.
            if ((this.preference.callChangeListener(value)) && (value != null)) {
                this.preference.setValue(value);
            }
        }
    }
}
