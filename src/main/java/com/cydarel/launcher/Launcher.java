package com.cydarel.launcher;

import android.app.Activity;

/**
 * The home screen.
 */
public class Launcher extends Activity {
    /** Small screens (diagonal up to 4.1 inches) are locked to four columns. */
    public static boolean isLocked;
}
