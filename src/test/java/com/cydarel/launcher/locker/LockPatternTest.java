/*
 * Drives the lock pattern screens with synthetic touches. draw turns a string of dot numbers into
 * a one-finger gesture on a LockPatternView, and each test reads the outcome back from the
 * screen's stage, the activity's result code or the stored pattern. Choosing a pattern takes four
 * steps before anything is saved: draw it, press the right button, draw it again, and press the
 * right button again. Unlocking compares a drawn pattern with one already stored, and the request
 * code in the intent decides what a match does.
 */
package com.cydarel.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.cydarel.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The fixed screen size and density give the pattern view stable cell sizes, so the computed dot
 * centres land inside the dots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LockPatternTest {

    /** Draws the dots, numbered 0 to 8 by rows, with one finger. */
    private static void draw(LockPatternView view, String dots) {
        // Every event of the gesture shares this down time; each later event comes 10 ms after the
        // previous one, and the up comes 5 ms after the last move.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length(); i++) {
            // Each character must be a digit from 0 to 8. For dot 5 the column is 5 % 3 = 2 and
            // the row is 5 / 3 = 1, so x = margin + 2.5 cell widths and y = margin + 1.5 cell
            // heights, the centre of that cell.
            int dot = dots.charAt(i) - '0';
            float x = view.margin + view.cellWidth * (dot % 3 + 0.5f);
            float y = view.margin + view.cellHeight * (dot / 3 + 0.5f);
            // Only the first dot gets a down and the rest are moves, so the whole string forms one
            // gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The up is sent at the last dot's position, which ends the gesture.
            if (i == dots.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private static String savedPattern() {
        return PatternStorage.getSavedPattern(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fourDotsDrawnTwiceAreStoredAndThreeAreRefused() {
        ChooseLockPattern screen = Robolectric.setupActivity(ChooseLockPattern.class);
        // Three dots are refused, and the next step shows that four dots are accepted.
        draw(screen.patternView, "012");
        assertEquals(Stage.ChoiceTooShort, screen.stage);

        draw(screen.patternView, "0125");
        assertEquals(Stage.FirstChoiceValid, screen.stage);
        // The right button moves from the first choice to the confirm step. There a different
        // pattern gives ConfirmWrong and the same pattern gives ChoiceConfirmed.
        screen.rightButton.performClick();
        draw(screen.patternView, "0124");
        assertEquals(Stage.ConfirmWrong, screen.stage);
        draw(screen.patternView, "0125");
        assertEquals(Stage.ChoiceConfirmed, screen.stage);
        screen.rightButton.performClick();
        // The stored pattern is the string of dot numbers in the order they were drawn.
        assertEquals("0125", savedPattern());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSavedPatternUnlocksAndAWrongOneDoesNot() {
        // The pattern is written straight into the default preferences under the key the unlock
        // screen is expected to read.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_private_box_pattern_pwd", "0124").commit();
        Intent request = new Intent().putExtra("request_code", 1101);
        // Each attempt gets a fresh activity, because the screen finishes after one pattern,
        // whether right or wrong.
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, request).setup().get();
        draw(unlock.patternView, "0124");
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        assertTrue(unlock.isFinishing());

        UnlockPatternActivity wrong = Robolectric.buildActivity(UnlockPatternActivity.class, request).setup().get();
        draw(wrong.patternView, "0125");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wrong).getResultCode());
        assertTrue(wrong.isFinishing());

        // With request code 1103, drawing the stored pattern clears it, so nothing is read back
        // afterwards.
        UnlockPatternActivity reset = Robolectric.buildActivity(UnlockPatternActivity.class,
                new Intent().putExtra("request_code", 1103)).setup().get();
        draw(reset.patternView, "0124");
        assertNull(savedPattern());

        // With request code 1106, the drawn pattern is checked against the guest pattern set here
        // rather than the one stored above.
        SettingsPrefs.setGuestPattern(RuntimeEnvironment.getApplication(), "0125");
        UnlockPatternActivity guest = Robolectric.buildActivity(UnlockPatternActivity.class,
                new Intent().putExtra("request_code", 1106)).setup().get();
        draw(guest.patternView, "0125");
        assertEquals(Activity.RESULT_OK, shadowOf(guest).getResultCode());
    }

    @Test
    public void theDrawnPatternSurvivesRecreation() {
        ChooseLockPattern screen = Robolectric.buildActivity(ChooseLockPattern.class).setup().get();
        draw(screen.patternView, "0125");
        // The state saved from one view is restored into the pattern view of a second, new
        // activity. Reading it back as SavedState shows the pattern kept as its digit string.
        android.os.Parcelable state = screen.patternView.onSaveInstanceState();
        LockPatternView other = (LockPatternView) Robolectric.buildActivity(ChooseLockPattern.class).setup().get()
                .findViewById(R.id.lock_pattern);
        other.onRestoreInstanceState(state);
        assertEquals("0125", ((LockPatternView.SavedState) other.onSaveInstanceState()).pattern);
    }
}
