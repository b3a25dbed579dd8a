/*
 * Drives the choose-pattern activity's stage machine from pattern view events. Starting or
 * clearing a pattern cancels the pending auto-clear, and a finished pattern either becomes the
 * first choice or is compared against it during confirmation.
 */
package com.cydarel.launcher.locker;

import com.cydarel.launcher.R;

import java.util.ArrayList;
import java.util.List;

final class ChooseLockPatternListener implements OnPatternListener {
    final ChooseLockPattern activity;

    ChooseLockPatternListener(ChooseLockPattern activity) {
        this.activity = activity;
    }

    @Override
    public final void onPatternStart() {
        // Stops a scheduled clear from wiping the pattern the user has just begun drawing.
        this.activity.patternView.removeCallbacks(this.activity.clearPatternRunnable);
    }

    @Override
    public final void onPatternCleared() {
        this.activity.patternView.removeCallbacks(this.activity.clearPatternRunnable);
        this.activity.headerText.setText(R.string.locker_pattern_header_to_draw);
        this.activity.footerText.setText("");
        this.activity.leftButton.setEnabled(false);
        this.activity.rightButton.setEnabled(false);
    }

    @Override
    public final void onPatternDetected(List pattern) {
        if (this.activity.stage == Stage.NeedToConfirm || this.activity.stage == Stage.ConfirmWrong) {
            if (this.activity.chosenPattern == null) {
                throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
            } else if (this.activity.chosenPattern.equals(pattern)) {
                this.activity.setStage(Stage.ChoiceConfirmed);
            } else {
                this.activity.setStage(Stage.ConfirmWrong);
            }
        } else if (this.activity.stage == Stage.Introduction || this.activity.stage == Stage.ChoiceTooShort) {
            // Patterns of fewer than four cells are rejected; e.g. a three-cell pattern moves to
            // ChoiceTooShort and nothing is stored.
            if (pattern.size() < 4) {
                this.activity.setStage(Stage.ChoiceTooShort);
                return;
            }
            // Copies the list so later changes to the view's list do not alter the stored choice.
            this.activity.chosenPattern = new ArrayList(pattern);
            this.activity.setStage(Stage.FirstChoiceValid);
        } else {
            throw new IllegalStateException("Unexpected stage " + this.activity.stage + " when " + "entering the pattern.");
        }
    }
}
