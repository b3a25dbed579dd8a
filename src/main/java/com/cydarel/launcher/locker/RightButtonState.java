/*
 * Label resource and enabled flag for each state of the choose-pattern screen's right button; Ok
 * takes its label from the platform's own ok string.
 */
package com.cydarel.launcher.locker;

import com.cydarel.launcher.R;

enum RightButtonState {
    Continue(R.string.locker_pattern_right_button_continue, true),
    ContinueDisabled(R.string.locker_pattern_right_button_continue, false),
    Confirm(R.string.locker_pattern_right_button_confirm, true),
    ConfirmDisabled(R.string.locker_pattern_right_button_confirm, false),
    Ok(android.R.string.ok, true);

    final boolean enabled;
    final int labelId;

    private RightButtonState(int labelId, boolean enabled) {
        this.labelId = labelId;
        this.enabled = enabled;
    }
}
