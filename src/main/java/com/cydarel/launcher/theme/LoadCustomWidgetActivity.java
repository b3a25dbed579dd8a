/*
 * Activity with no code of its own, adding nothing to the platform Activity behaviour.
 */
package com.cydarel.launcher.theme;

import android.app.Activity;

public class LoadCustomWidgetActivity extends Activity {
}
