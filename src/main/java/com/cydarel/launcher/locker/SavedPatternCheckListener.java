package com.cydarel.launcher.locker;

import com.cydarel.launcher.R;
import com.cydarel.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

import java.util.List;

/**
 * Checks a drawn pattern against the one saved in preferences.
 */
final class SavedPatternCheckListener implements OnPatternListener {
    final ChooseLockPattern pattern;

    SavedPatternCheckListener(ChooseLockPattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final void onPatternStart() {
    }

    @Override
    public final void onPatternCleared() {
    }

    @Override
    public final void onPatternDetected(List pattern) {
        String savedPassword = PatternStorage.getSavedPattern(this.pattern.getApplicationContext());
        // A missing saved pattern counts as a mismatch, and the header shows the retry prompt.
        if (savedPassword == null || !savedPassword.equals(LockPatternView.patternToString(pattern))) {
            this.pattern.headerText.setText(this.pattern.getString(R.string.locker_pattern_header_wrong_to_draw));
        } else if (this.pattern.mode == 2) {
            CommonSecurityAndPrivacyPrefActivity.start(this.pattern);
            this.pattern.finish();
        }
    }
}
