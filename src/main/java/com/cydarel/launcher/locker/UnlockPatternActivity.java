package com.cydarel.launcher.locker;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks for the saved pattern and answers its caller's request.
 */
public class UnlockPatternActivity extends Activity {
    static final String EXTRA_TITLE = "extra_title";
    static final String EXTRA_MESSAGE = "extra_message";

    /** Opens the screen for the caller's request code, with an optional title and message. */
    public static void start(Activity activity, int requestCode, String title, String message) {
        Intent intent = new Intent(activity, UnlockPatternActivity.class)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_MESSAGE, message);
        activity.startActivityForResult(intent, requestCode);
    }
}
