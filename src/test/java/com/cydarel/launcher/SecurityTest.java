/*
 * Exercises the launcher's privacy features under Robolectric: the pattern gate in front of the
 * security and hidden-apps rows, locks on single apps, guest mode and the apps the kid zone shows.
 * Tests drive real activities and skip drawing by storing a pattern straight into the default
 * shared preferences through savePattern. They then play the pattern screen's reply with answer,
 * which hands RESULT_OK to whichever activity asked and idles the main looper. Checks read the
 * activities started next, request codes, or the launcher drawer's allApps list. The support call
 * settle runs after every test.
 */
package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.click;
import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.idle;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.cydarel.launcher.locker.ChooseLockPattern;
import com.cydarel.launcher.locker.UnlockPatternActivity;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * JUnit runs this after every test, pass or fail, so each test ends through the same support
     * call.
     */
    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    /**
     * commit writes synchronously, so the very next click or launcher start already finds a
     * pattern; with no value under this key, the security row takes its first-time branch instead.
     */
    private static void savePattern(String pattern) {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("key_private_box_pattern_pwd", pattern).commit();
    }

    /** Answers the request that the activity started last. */
    private static Intent answer(Activity activity, int resultCode, Intent data) {
        // Taking the next request for result removes it from the shadow's queue, so two calls
        // answer two different requests; if nothing was started the result is null and reading its
        // intent throws.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        // Idling the main looper lets whatever the activity posts in reaction to the result run
        // before the caller looks at the next started activity.
        idle();
        // The request's own intent is returned, so callers can check which screen was asked for
        // and extras such as request_code.
        return started.intent;
    }

    @Test
    public void theSecurityRowAsksForAPatternFirstThenForTheSavedOne() {
        // The row is built here with only its key and handed to handleSettingClick directly,
        // without going through the settings list.
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        android.preference.Preference row = new android.preference.Preference(setting);
        row.setKey("pref_security");
        // With no pattern saved the click shows an alert dialog; pressing its positive button must
        // start ChooseLockPattern.
        LauncherSetting.handleSettingClick(setting, row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ChooseLockPattern.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // Once a pattern exists the same click asks for the saved one instead: the unlock request
        // carries request_code 1102, and only after RESULT_OK is the security screen started.
        savePattern("0124");
        LauncherSetting.handleSettingClick(setting, row);
        Intent unlock = answer(setting, Activity.RESULT_OK, null);
        assertEquals(1102, unlock.getIntExtra("request_code", 0));
        assertEquals(CommonSecurityAndPrivacyPrefActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedAppsAreChosenAndThenAskForThePatternBeforeTheyStart() throws Exception {
        ComponentName bank = installApp("org.bank", "Bank");
        CommonSecurityAndPrivacyPrefActivity screen = Robolectric.setupActivity(CommonSecurityAndPrivacyPrefActivity.class);
        CheckBoxPreference appLock = (CheckBoxPreference) screen.findPreference("pref_common_enable_app_lock");
        // The click goes through the screen's list as a user's tap would.
        click(screen.getListView(), appLock);
        // The premium key package is not installed in this test, so the tap must leave the box
        // unchecked.
        assertFalse("without the premium key the row stays off", appLock.isChecked());

        // The chooser is opened by calling the row's click listener directly, and it must be
        // started for a result with request code 68.
        screen.findPreference("pref_common_select_application").getOnPreferenceClickListener()
                .onPreferenceClick(screen.findPreference("pref_common_select_application"));
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(68, chooser.requestCode);
        // The chooser's reply lists flattened component names, each ended by a semicolon; here it
        // holds the one bank app.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_key_apps", bank.flattenToString() + ";"));

        // As the box cannot be ticked without the key, the lock is switched on by writing its
        // preference directly, along with a pattern, before the launcher starts.
        savePattern("0124");
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("pref_common_enable_app_lock", true).commit();
        Launcher launcher = startLauncher();
        // Launching the locked app first starts UnlockPatternActivity for a result; the app itself
        // is started only after that request gets RESULT_OK.
        launcher.startActivitySafely(AppInfo.makeLaunchIntent(bank));
        Intent unlock = answer(launcher, Activity.RESULT_OK, null);
        assertEquals(UnlockPatternActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(bank, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void guestModeHidesItsAppsUntilTheGuestPatternIsDrawn() throws Exception {
        ComponentName diary = installApp("org.diary", "Diary");
        // Saves the app selection, in the same semicolon-ended format, that guest mode hides later
        // in the test.
        SettingsPrefs.saveAppsSelectionResult(context(), diary.flattenToString() + ";");
        Launcher launcher = startLauncher();
        // Pressing the positive button of the guest-mode dialog starts the pattern chooser with
        // extra mode 1, while the diary app is still listed in the drawer.
        launcher.showSetPasswordDialogForGuestMode();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent choose = shadowOf(launcher).getNextStartedActivity();
        assertEquals(1, choose.getIntExtra("mode", 0));
        assertTrue(inDrawer(launcher, diary));
        // The guest pattern is stored before the chooser's RESULT_OK is delivered, so handling
        // that result finds a pattern and takes the selected app out of the drawer.
        SettingsPrefs.setGuestPattern(context(), "0124");
        shadowOf(launcher).receiveResult(choose, Activity.RESULT_OK, null);
        assertFalse(inDrawer(launcher, diary));
        // Starting the unlock screen with request code 1106 and answering RESULT_OK must bring the
        // hidden app back into the drawer.
        UnlockPatternActivity.start(launcher, 1106, null, null);
        answer(launcher, Activity.RESULT_OK, null);
        assertTrue(inDrawer(launcher, diary));
    }

    @Test
    public void theHiddenAppsRowAsksForThePatternWhileTheLockIsOn() {
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        android.preference.Preference row = new android.preference.Preference(setting);
        row.setKey("pref_hidden_apps");
        // Both a saved pattern and the lock-hidden-apps flag are needed for the row to ask for the
        // pattern first.
        savePattern("0124");
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("pref_common_lock_hidden_app", true).commit();
        LauncherSetting.handleSettingClick(setting, row);
        Intent unlock = answer(setting, Activity.RESULT_OK, null);
        // The unlock request for this row carries request_code 1101, distinct from the security
        // row's 1102; after RESULT_OK the hidden-apps screen is started.
        assertEquals(1101, unlock.getIntExtra("request_code", 0));
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void kidZoneRowChoosesTheAppsThatTheKidZoneShows() throws Exception {
        ComponentName game = installApp("org.game", "Game");
        // The launcher is started before the preference screen, and the instance it returns is not
        // used.
        LauncherTestSupport.startLauncher();
        CommonSecurityAndPrivacyPrefActivity screen = Robolectric.setupActivity(CommonSecurityAndPrivacyPrefActivity.class);
        // Tapping the kid-zone row must start the app chooser for a result with request code 70.
        click(screen.getListView(), screen.findPreference("pref_common_enable_kidzone"));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(70, started.requestCode);
        // The chooser is built from the exact intent the screen started, so it receives the same
        // extras.
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, started.intent).setup().get();
        android.widget.ListView apps = (android.widget.ListView) chooser.findViewById(R.id.chose_apps_list);
        // Each list position whose AppInfo carries the game's component is clicked; positions are
        // compared by ComponentName, not by label.
        for (int i = 0; i < apps.getCount(); i++) {
            if (game.equals(((AppInfo) apps.getItemAtPosition(i)).componentName)) {
                apps.performItemClick(null, i, i);
            }
        }
        chooser.findViewById(R.id.chose_apps_done).performClick();
        // The result intent the chooser holds after Done is passed back unchanged to the
        // preference screen, as the platform would deliver it.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        // A kid zone started afterwards must show exactly one grid item, the chosen app, whose
        // toString is its label.
        com.cydarel.kidzone.KidZoneActivity zone = Robolectric.setupActivity(com.cydarel.kidzone.KidZoneActivity.class);
        android.widget.GridView grid = (android.widget.GridView) zone.findViewById(R.id.kidzone_grid);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Game", grid.getAdapter().getItem(0).toString());
    }

    /**
     * Scans allApps in order and compares by ComponentName equality, so package and class must
     * both match; an empty drawer gives false.
     */
    private static boolean inDrawer(Launcher launcher, ComponentName app) {
        for (AppInfo info : launcher.appsCustomizePagedView.allApps) {
            if (info.componentName.equals(app)) {
                return true;
            }
        }
        return false;
    }
}
