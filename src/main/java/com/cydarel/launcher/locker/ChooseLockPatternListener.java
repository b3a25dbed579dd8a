package com.cydarel.launcher.locker;

import com.cydarel.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the choose-then-confirm flow of ChooseLockPattern from pattern view events.
 */
final class ChooseLockPatternListener implements OnPatternListener {
    final ChooseLockPattern pattern;

    ChooseLockPatternListener(ChooseLockPattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final void onPatternStart() {
        // A new stroke cancels any pending clear, so the pattern is not wiped while it is being
        // drawn.
        this.pattern.patternView.removeCallbacks(this.pattern.clearPatternRunnable);
    }

    @Override
    public final void onPatternCleared() {
        this.pattern.patternView.removeCallbacks(this.pattern.clearPatternRunnable);
        this.pattern.headerText.setText(R.string.locker_pattern_header_to_draw);
        this.pattern.footerText.setText("");
        this.pattern.leftButton.setEnabled(false);
        this.pattern.rightButton.setEnabled(false);
    }

    @Override
    public final void onPatternDetected(List pattern) {
        // In the confirm stages the drawn pattern must equal the one stored at the first choice.
        if (this.pattern.stage == Stage.NeedToConfirm || this.pattern.stage == Stage.ConfirmWrong) {
            if (this.pattern.chosenPattern == null) {
                throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
            } else if (this.pattern.chosenPattern.equals(pattern)) {
                this.pattern.setStage(Stage.ChoiceConfirmed);
            } else {
                this.pattern.setStage(Stage.ConfirmWrong);
            }
        } else if (this.pattern.stage == Stage.Introduction || this.pattern.stage == Stage.ChoiceTooShort) {
            // Fewer than four cells is rejected, and nothing is stored.
            if (pattern.size() < 4) {
                this.pattern.setStage(Stage.ChoiceTooShort);
                return;
            }
            // Copied, so later changes to the passed list cannot alter the stored choice.
            this.pattern.chosenPattern = new ArrayList(pattern);
            this.pattern.setStage(Stage.FirstChoiceValid);
        } else {
            throw new IllegalStateException("Unexpected stage " + this.pattern.stage + " when " + "entering the pattern.");
        }
    }
}
