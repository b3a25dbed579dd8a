/*
 * A fixed table of the pattern-choosing steps; code reads the four package-private final fields of
 * the current stage to set up the screen, and nothing here moves from one stage to the next.
 */
package com.cydarel.launcher.locker;

import com.cydarel.R;

/**
 * The steps of choosing a pattern: each with its header, its buttons and whether the grid takes
 * input.
 */
enum Stage {
    /**
     * Every stage that takes input on the grid has a disabled right button (ContinueDisabled or
     * ConfirmDisabled), and the three that lock the grid enable it as Ok, Continue or Confirm.
     */
    Introduction(R.string.locker_pattern_header_to_draw, LeftButtonState.Cancel, RightButtonState.ContinueDisabled, true),
    HelpScreen(R.string.locker_pattern_header_help, LeftButtonState.Gone, RightButtonState.Ok, false),
    ChoiceTooShort(R.string.locker_pattern_header_too_short, LeftButtonState.Retry, RightButtonState.ContinueDisabled, true),
    FirstChoiceValid(R.string.locker_pattern_header_recorded, LeftButtonState.Retry, RightButtonState.Continue, false),
    NeedToConfirm(R.string.locker_pattern_header_confirm, LeftButtonState.Cancel, RightButtonState.ConfirmDisabled, true),
    ConfirmWrong(R.string.locker_pattern_header_confirm_wrong, LeftButtonState.Cancel, RightButtonState.ConfirmDisabled, true),
    ChoiceConfirmed(R.string.locker_pattern_header_confirmed, LeftButtonState.Cancel, RightButtonState.Confirm, false);

    final int headerMessage;
    final LeftButtonState leftMode;
    final RightButtonState rightMode;
    final boolean patternEnabled;

    Stage(int headerMessage, LeftButtonState leftMode, RightButtonState rightMode, boolean patternEnabled) {
        this.headerMessage = headerMessage;
        this.leftMode = leftMode;
        this.rightMode = rightMode;
        this.patternEnabled = patternEnabled;
    }
}
