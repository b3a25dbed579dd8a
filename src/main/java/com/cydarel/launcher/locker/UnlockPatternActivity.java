package com.cydarel.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * Asks for the saved pattern and answers its caller's request: RESULT_OK for the right pattern
 * (request 1103 resets the pattern instead); a wrong one shows red, says so and closes.
 */
public class UnlockPatternActivity extends Activity {
    static final String EXTRA_TITLE = "extra_title";
    static final String EXTRA_MESSAGE = "extra_message";

    LockPatternView patternView;
    String savedPattern;
    int requestCode;
    final Runnable clearRunnable = new ClearUnlockPatternRunnable(this);

    /** Opens the screen for the caller's request code, with an optional title and message. */
    public static void start(Activity activity, int requestCode, String title, String message) {
        Intent intent = new Intent(activity, UnlockPatternActivity.class)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_MESSAGE, message).putExtra("request_code", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_pattern);
        requestCode = getIntent().getIntExtra("request_code", 0);
        // Guest mode (1105, 1106) ends with the guest pattern, the rest with the saved one.
        savedPattern = requestCode == 1105 || requestCode == 1106
                ? SettingsPrefs.getGuestPassword(this) : PatternStorage.getSavedPattern(this);
        patternView = (LockPatternView) findViewById(R.id.lock_pattern);
        patternView.setOnPatternListener(new UnlockPatternListener(this, (byte) 0));
        TextView header = (TextView) findViewById(R.id.lock_pattern_header);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        header.setText(TextUtils.isEmpty(title) ? getString(R.string.locker_pattern_header_unlock) : title);
    }

    void cancelPendingClear() {
        patternView.removeCallbacks(clearRunnable);
    }

    /** Request 1103: the pattern is forgotten, to choose a new one. */
    void resetPattern() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("key_private_box_pattern_pwd").commit();
        setResult(RESULT_OK);
    }
}
