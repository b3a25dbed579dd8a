/*
 * Verifies the pattern drawn on the unlock screen against the activity's saved pattern and closes
 * the activity either way. A match cancels the pending clear and reports or resets according to
 * the request code; a mismatch shows the wrong display mode and a toast.
 */
package com.cydarel.launcher.locker;

import android.app.Activity;
import android.widget.Toast;

import com.cydarel.launcher.R;

import java.util.List;

final class UnlockPatternListener implements OnPatternListener {
    final UnlockPatternActivity activity;

    /**
     * The byte argument is ignored; this constructor just forwards to the private one.
     */
    UnlockPatternListener(UnlockPatternActivity unlockPatternActivity, byte b) {
        this(unlockPatternActivity);
    }

    private UnlockPatternListener(UnlockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPatternStart() {
    }

    @Override
    public final void onPatternCleared() {
        this.activity.patternView.removeCallbacks(this.activity.clearRunnable);
    }

    @Override
    public final void onPatternDetected(List pattern) {
        // Converts the drawn cells to a string so they can be compared with the stored string
        // form.
        if (ChooseLockPattern.patternToString(pattern).equals(this.activity.savedPattern)) {
            this.activity.cancelPendingClear();
            // Request codes 1101, 1102, 1104, 1105 and 1106 return RESULT_OK; 1103 resets the
            // pattern and sets no result; any other code sets none.
            switch (this.activity.requestCode) {
                case 1101:
                    this.activity.setResult(Activity.RESULT_OK);
                    break;
                case 1102:
                    this.activity.setResult(Activity.RESULT_OK);
                    break;
                case 1103:
                    this.activity.resetPattern();
                    break;
                case 1104:
                    this.activity.setResult(Activity.RESULT_OK);
                    break;
                case 1105:
                case 1106:
                    this.activity.setResult(Activity.RESULT_OK);
                    break;
            }
            this.activity.finish();
            return;
        }
        this.activity.patternView.setDisplayMode(DisplayMode.Wrong);
        Toast.makeText(this.activity, this.activity.getString(R.string.locker_pattern_you_failed_to_verify), Toast.LENGTH_LONG).show();
        this.activity.finish();
    }
}
