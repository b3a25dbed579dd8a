/*
 * Checks a drawn pattern against the stored pattern before opening the security settings; start
 * and clear events are ignored.
 */
package com.cydarel.launcher.locker;

import com.cydarel.launcher.R;
import com.cydarel.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

import java.util.List;

final class SavedPatternCheckListener implements OnPatternListener {
    final ChooseLockPattern activity;

    SavedPatternCheckListener(ChooseLockPattern activity) {
        this.activity = activity;
    }

    @Override
    public final void onPatternStart() {
    }

    @Override
    public final void onPatternCleared() {
    }

    @Override
    public final void onPatternDetected(List pattern) {
        String savedPattern = PatternStorage.getSavedPattern(this.activity.getApplicationContext());
        // Compares string forms; with nothing stored every attempt counts as wrong, and only the
        // header text changes, so the activity stays open.
        if (savedPattern == null || !savedPattern.equals(LockPatternView.patternToString(pattern))) {
            this.activity.headerText.setText(this.activity.getString(R.string.locker_pattern_header_wrong_to_draw));
        } else if (this.activity.mode == 2) {
            CommonSecurityAndPrivacyPrefActivity.start(this.activity);
            this.activity.finish();
        }
    }
}
