package com.cydarel.launcher;

import android.widget.Toast;

/**
 * Says so when the debug log has been emptied.
 */
final class CleanCompleteListener {
    final LauncherSetting settings;

    CleanCompleteListener(LauncherSetting settings) {
        this.settings = settings;
    }

    void onComplete() {
        Toast.makeText(settings, R.string.debug_log_cleaned, Toast.LENGTH_SHORT).show();
    }
}
