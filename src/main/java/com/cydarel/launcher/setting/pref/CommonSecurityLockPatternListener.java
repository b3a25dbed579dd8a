/*
 * Handles a click on the lock-pattern security row by logging it and opening the lock-pattern
 * chooser for the owning settings activity.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.locker.ChooseLockPattern;

final class CommonSecurityLockPatternListener implements Preference.OnPreferenceClickListener {

    final CommonSecurityAndPrivacyPrefActivity activity;

    CommonSecurityLockPatternListener(CommonSecurityAndPrivacyPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        ChooseLockPattern.start(activity);
        // Returning true ends the click here, so the screen's own tree-click handling and any
        // intent attached to the row are skipped.
        return true;
    }
}
