/*
 * Label resource and enabled flag for each state of the choose-pattern screen's left button.
 */
package com.cydarel.launcher.locker;

import com.cydarel.launcher.R;

enum LeftButtonState {
    Cancel(R.string.locker_pattern_left_button_cancel, true),
    CancelDisabled(R.string.locker_pattern_left_button_cancel, false),
    Retry(R.string.locker_pattern_left_button_retry, true),
    RetryDisabled(R.string.locker_pattern_left_button_retry, false),
    Back(R.string.locker_pattern_left_button_back, true),
    /**
     * -1 is not a resource id, so Gone carries no label.
     */
    Gone(-1, false);

    final boolean enabled;
    final int labelId;

    private LeftButtonState(int labelId, boolean enabled) {
        this.labelId = labelId;
        this.enabled = enabled;
    }
}
