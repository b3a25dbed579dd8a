package com.cydarel.launcher.setting.sub;

import android.app.Activity;

/**
 * Activity subclass with no code of its own. Every behaviour is Activity's default.
 */
public class HomeReset extends Activity {
}
