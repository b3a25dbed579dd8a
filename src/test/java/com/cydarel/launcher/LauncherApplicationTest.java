/*
 * Checks application startup. On a fresh application, the default column and row preferences equal
 * the resource integers, and once the loader has run its work the app no longer reports a new
 * install. A second onCreate on the same application keeps a column count the user already set and
 * raises key_primary_version from 0 to 1. awaitLoader is the barrier between these steps.
 */
package com.cydarel.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cydarel.R;
import com.cydarel.launcher.setting.LauncherSettings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LauncherApplicationTest {

    /**
     * Posts a countdown to the loader and waits up to five seconds for it to run; the result of
     * await is not checked, so the test goes on after the timeout.
     */
    private static void awaitLoader() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        LauncherApplication.postToLoader(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    @Test
    public void newInstallWritesDefaultGridFromResources() throws Exception {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        // The static lock flag must be clear on a fresh start.
        assertFalse(Launcher.isLocked);
        assertEquals(app.getResources().getInteger(R.integer.default_columns),
                sp.getInt(LauncherSettings.SettingsPrefs.KEY_DEFAULT_COLUMNS, -1));
        assertEquals(app.getResources().getInteger(R.integer.default_rows),
                sp.getInt(LauncherSettings.SettingsPrefs.KEY_DEFAULT_ROWS, -1));
        awaitLoader();
        assertFalse(LauncherApplication.isNewInstall(app));
    }

    @Test
    public void laterStartKeepsSettingsAndRunsUpgradeCheck() throws Exception {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // Lets the startup work already queued by the application run before the test edits the
        // preferences.
        awaitLoader();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        sp.edit().putInt(LauncherSettings.SettingsPrefs.KEY_DEFAULT_COLUMNS, 7)
                .putInt("key_primary_version", 0).commit();
        // Calls onCreate a second time on the same application, which acts as a later start.
        app.onCreate();
        assertEquals(7, sp.getInt(LauncherSettings.SettingsPrefs.KEY_DEFAULT_COLUMNS, -1));
        assertEquals(1, sp.getInt("key_primary_version", -1));
    }
}
