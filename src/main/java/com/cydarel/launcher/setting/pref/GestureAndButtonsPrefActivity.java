/*
 * Builds the gesture and button settings screen. After the preference XML is inflated, each
 * gesture row is found, given a click listener built with this activity, and, when the premium key
 * is absent, most rows are switched to an alternate layout. Action summaries are read from stored
 * settings in onCreate and again on every resume, and six of the rows are refreshed only for
 * premium users. Two checkboxes that turn the screen off rely on device admin rights: the helpers
 * here start the system admin request, and onActivityResult ticks the matching box when the
 * request is granted. A requestAdmin flag, cleared when admin is removed and restored later,
 * blocks new requests in between.
 */
package com.cydarel.launcher.setting.pref;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.cydarel.launcher.DeviceAdminHomeButtonReceiver;
import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;

public class GestureAndButtonsPrefActivity extends PreferenceActivity {

    /**
     * Row references are kept for three uses: summary refresh, layout swaps and the identity
     * checks in onPreferenceTreeClick. Each one stays null if its key is missing from the inflated
     * XML.
     */
    private Preference swipeUpPref;

    private Preference swipeDownPref;
    private Preference desktopDoubleTapPref;

    private Preference pinchInPref;
    private Preference pinchOutPref;
    private Preference rotateCcwPref;
    private Preference rotateCwPref;
    private Preference twoFingersUpPref;
    private Preference twoFingersDownPref;
    private Preference longPressMenuPref;

    /**
     * Set once per onCreate from the premium key check and false until then. It decides which
     * summaries updateSummaries fills in and whether onPreferenceTreeClick records the premium-row
     * event.
     */
    private boolean premium = false;

    public static void start(Context context){
        context.startActivity(new Intent(context, GestureAndButtonsPrefActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before any findPreference call below, because lookups only search the
        // inflated hierarchy. A key missing from the XML gives null, which the guards that follow
        // skip.
        addPreferencesFromResource(2131165209);

        // The cast requires this key to be declared as a checkbox row, because onActivityResult
        // later calls setChecked on it after admin rights are granted.
        homeButtonScreenOffPref =
                (CheckBoxPreference) findPreference("pref_guesture_home_button_to_turn_off_screen");
        if (homeButtonScreenOffPref != null) {
            homeButtonScreenOffPref.setOnPreferenceClickListener(
                    new HomeButtonScreenOffClickListener(this));
        }

        desktopDoubleTapScreenOffPref =
                (CheckBoxPreference) findPreference("pref_guesture_desktop_double_tap_to_turn_off_screen");
        if (desktopDoubleTapScreenOffPref != null) {
            desktopDoubleTapScreenOffPref.setOnPreferenceClickListener(
                    new DoubleTapScreenOffClickListener(this));
        }

        // Each listener receives this activity so it can call back into it. The null guard leaves
        // a row without a listener when its key is missing.
        swipeDownPref = findPreference("pref_guesture_swipe_down");
        if (swipeDownPref != null) {
            swipeDownPref.setOnPreferenceClickListener(
                    new SwipeDownBindClickListener(this));
        }

        swipeUpPref = findPreference("pref_guesture_swipe_up");
        if (swipeUpPref != null) {
            swipeUpPref.setOnPreferenceClickListener(
                    new SwipeUpBindClickListener(this));
        }

        pinchInPref = findPreference("pref_guesture_pinch_in");
        if (pinchInPref != null) {
            pinchInPref.setOnPreferenceClickListener(
                    new PinchInBindClickListener(this));
        }
        pinchOutPref = findPreference("pref_guesture_pinch_out");
        if (pinchOutPref != null) {
            pinchOutPref.setOnPreferenceClickListener(
                    new PinchOutBindClickListener(this));
        }

        desktopDoubleTapPref = findPreference("pref_guesture_desktop_double_tap");
        if (desktopDoubleTapPref != null) {
            desktopDoubleTapPref.setOnPreferenceClickListener(
                    new DoubleTapBindClickListener(this));
        }

        twoFingersUpPref = findPreference("pref_guesture_two_fingers_up");
        if (twoFingersUpPref != null) {
            twoFingersUpPref.setOnPreferenceClickListener(
                    new TwoFingersUpBindClickListener(this));
        }
        twoFingersDownPref = findPreference("pref_guesture_two_fingers_down");
        if (twoFingersDownPref != null) {
            twoFingersDownPref.setOnPreferenceClickListener(
                    new TwoFingersDownBindClickListener(this));
        }
        rotateCcwPref = findPreference("pref_guesture_two_fingers_rotate_ccw");
        if (rotateCcwPref != null) {
            rotateCcwPref.setOnPreferenceClickListener(
                    new RotateCcwBindClickListener(this));
        }
        rotateCwPref = findPreference("pref_guesture_two_fingers_rotate_cw");
        if (rotateCwPref != null) {
            rotateCwPref.setOnPreferenceClickListener(
                    new RotateCwBindClickListener(this));
        }


        longPressMenuPref = findPreference("pref_guesture_long_press_menu_button");
        if (longPressMenuPref != null) {
            longPressMenuPref.setOnPreferenceClickListener(
                    new LongPressMenuBindClickListener(this));
        }


        // Checked on every onCreate rather than cached, so a key installed or removed later takes
        // effect the next time the screen is built.
        premium = AppUtils.hasPremiumKey(this, "com.cydarel.prime", "com.cydarel.PREMIUN_KEY");
        if (!premium) {
            // The home-button row has its own unlock path. If it is not yet unlocked but can be,
            // it is unlocked now and keeps its normal layout, and later opens find it unlocked and
            // skip this block. Only a row that cannot be unlocked gets the alternate layout.
            if(!SettingsPrefs.isHomeButtonScreenOffUnlocked(this)){
                if(SettingsPrefs.canUnlockHomeButtonScreenOff(this)){
                    SettingsPrefs.unlockHomeButtonScreenOff(this);
                }else {
                    homeButtonScreenOffPref.setLayoutResource(2130968818);
                    LauncherSetting.applyLayout(this, homeButtonScreenOffPref);
                }
            }

            // For non-premium users the remaining eight rows always get the same alternate layout.
            // Swipe up, swipe down and long-press menu never have their layout changed.
            desktopDoubleTapScreenOffPref.setLayoutResource(2130968818);
            LauncherSetting.applyLayout(this, desktopDoubleTapScreenOffPref);

            pinchInPref.setLayoutResource(2130968818);
            LauncherSetting.applyLayout(this, pinchInPref);

            pinchOutPref.setLayoutResource(2130968818);
            LauncherSetting.applyLayout(this, pinchOutPref);

            desktopDoubleTapPref.setLayoutResource(2130968818);
            LauncherSetting.applyLayout(this, desktopDoubleTapPref);

            twoFingersUpPref.setLayoutResource(2130968818);
            LauncherSetting.applyLayout(this, twoFingersUpPref);

            twoFingersDownPref.setLayoutResource(2130968818);
            LauncherSetting.applyLayout(this, twoFingersDownPref);

            rotateCcwPref.setLayoutResource(2130968818);
            LauncherSetting.applyLayout(this, rotateCcwPref);

            rotateCwPref.setLayoutResource(2130968818);
            LauncherSetting.applyLayout(this, rotateCwPref);

        }

        // Called last so that every row field is already assigned; rows left null are skipped
        // inside.
        updateSummaries();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the analytics call in onResume, so each visible stretch of the screen is
        // opened and closed once.
        com.stats.agent.AnalyticsAgent.onPause(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        // Every click is logged first, whichever row it is.
        LauncherSetting.logPreferenceClick(preference);
        // The event is recorded only when premium is true and the row is one of the nine listed.
        // Swipe up, swipe down and long-press menu clicks are never recorded here.
        if (premium) {
            if (preference == homeButtonScreenOffPref ||
                    preference == desktopDoubleTapScreenOffPref ||
                    preference == pinchInPref ||
                    preference == pinchOutPref ||
                    preference == desktopDoubleTapPref ||
                    preference == twoFingersUpPref ||
                    preference == twoFingersDownPref ||
                    preference == rotateCcwPref ||
                    preference == rotateCwPref
                    ) {
                LauncherSetting.recordEvent("click_premium_preference", preference.getKey());
            }
        }
        // This method is reached only for clicks that a row's own click listener did not consume
        // by returning true. It always falls through to the default handling.
        return super.onPreferenceTreeClick(screen, preference);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every return to the screen makes an action chosen elsewhere show at once.
        // On first launch this repeats the call already made in onCreate.
        updateSummaries();
        com.stats.agent.AnalyticsAgent.onResume(this);
    }

    private void updateSummaries() {

        // The title array is loaded once per refresh and passed to every updateGestureSummary
        // call, together with that row's stored action and its summary string key.
        String[] titles = getResources().getStringArray(2131755018);

        // Swipe down, swipe up and long-press menu are refreshed for every user. The other six
        // rows are refreshed only when premium is true, so for other users those rows keep the
        // summary they were inflated with.
        if (swipeDownPref != null) {
            LauncherSetting.updateGestureSummary(this, SettingsPrefs.getSwipeDownAction(this),
                    "pref_guesture_swipe_down_string",
                    swipeDownPref, titles);
        }

        if (swipeUpPref != null) {
            LauncherSetting.updateGestureSummary(this, SettingsPrefs.getSwipeUpAction(this),
                    "pref_guesture_swipe_up_string",
                    swipeUpPref, titles);
        }

        if (premium && pinchInPref != null) {
            LauncherSetting.updateGestureSummary(this, SettingsPrefs.getPinchInAction(this),
                    "pref_guesture_pinch_in_string",
                    pinchInPref, titles);
        }
        if (premium && pinchOutPref != null) {
            LauncherSetting.updateGestureSummary(this, SettingsPrefs.getPinchOutAction(this),
                    "pref_guesture_pinch_out_string",
                    pinchOutPref, titles);
        }

        if (premium && desktopDoubleTapPref != null) {
            LauncherSetting.updateGestureSummary(this, SettingsPrefs.getDesktopDoubleTapAction(this),
                    "pref_guesture_desktop_double_tap_string",
                    desktopDoubleTapPref, titles);
        }
        if (longPressMenuPref != null) {
            LauncherSetting.updateGestureSummary(this, SettingsPrefs.getLongPressMenuAction(this),
                    "pref_guesture_long_press_menu_button_string",
                    longPressMenuPref, titles);
        }
        if (premium && twoFingersUpPref != null) {
            LauncherSetting.updateGestureSummary(this, SettingsPrefs.getTwoFingersUpAction(this),
                    "pref_guesture_two_fingers_up_string",
                    twoFingersUpPref, titles);
        }

        if (premium && twoFingersDownPref != null) {
            LauncherSetting.updateGestureSummary(this, SettingsPrefs.getTwoFingersDownAction(this),
                    "pref_guesture_two_fingers_down_string",
                    twoFingersDownPref, titles);
        }

        if (premium && rotateCcwPref != null) {
            LauncherSetting.updateGestureSummary(this, SettingsPrefs.getRotateCcwAction(this),
                    "pref_guesture_two_fingers_rotate_ccw_string",
                    rotateCcwPref, titles);
        }

        if (premium && rotateCwPref != null) {
            LauncherSetting.updateGestureSummary(this, SettingsPrefs.getRotateCwAction(this),
                    "pref_guesture_two_fingers_rotate_cw_string",
                    rotateCwPref, titles);
        }
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive with the request code given to startActivityForResult in
        // setDeviceAdminEnabled. Code 3101 targets the home-button row, 3102 targets the
        // double-tap row, and any other code is ignored.
        switch (requestCode) {
            case 3101:
                // Only a granted request (RESULT_OK) ticks the box; a refusal or cancel leaves it
                // unchanged.
                if (resultCode == RESULT_OK) {
                    homeButtonScreenOffPref.setChecked(true);
                }
                break;
            case 3102:
                if (resultCode == RESULT_OK) {
                    desktopDoubleTapScreenOffPref.setChecked(true);
                }
                break;
        }
    }

    /**
     * While this flag is false, enable calls to setDeviceAdminEnabled do nothing, so no admin
     * screen opens and no result ticks a box. It starts true, is cleared by the disable path and
     * is set back by resetAdminRequest.
     */
    boolean requestAdmin = true;
    /** The component of the last admin request made through this activity. */
    private ComponentName adminComponent;
    /**
     * These fields are package-private, so other classes in this package can reach the two
     * checkbox rows. onActivityResult ticks them after a granted admin request.
     */
    CheckBoxPreference homeButtonScreenOffPref;
    CheckBoxPreference desktopDoubleTapScreenOffPref;

    /**
     * Reopens the request gate on the given activity by setting its flag back to true.
     */
    static void resetAdminRequest(GestureAndButtonsPrefActivity activity) {
        activity.requestAdmin = true;
    }

    // The dialog's callback carries the request code on for the device admin request.
    static void showDeviceAdminDialog(GestureAndButtonsPrefActivity activity, int requestCode) {
        // The dialog is built from string resources and shown at once. This method returns without
        // waiting for the user's choice.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(activity).title(2131624222).content(2131624395).negativeText(null).positiveText(2131624397)
                .callback(new GestureDialogCallback(activity, requestCode)).show();
    }

    /**
     * The disable path never reads the request code, so -1 is passed.
     */
    final synchronized void disableDeviceAdmin(Context context) {
        setDeviceAdminEnabled(context, false, -1);
    }

    /**
     * Static wrapper that enables admin for the given activity. The context must be an Activity,
     * because the enable path casts it to start the request for a result.
     */
    static void requestDeviceAdmin(GestureAndButtonsPrefActivity activity, Context context, int requestCode) {
        activity.setDeviceAdminEnabled(context, true, requestCode);
    }

    // Enabling asks for device admin rights; disabling removes them and allows a new request after a second.
    @SuppressWarnings("ConstantConditions")
    final synchronized void setDeviceAdminEnabled(Context context, boolean enabled, int requestCode) {
        try {
            if (enabled) {
                // Skipped while the gate is closed, so a tap made soon after removal opens
                // nothing.
                if (requestAdmin) {
                    // Built from the application context, so the same component results whichever
                    // context is passed in.
                    adminComponent = new ComponentName(context.getApplicationContext(), DeviceAdminHomeButtonReceiver.class);
                    // This is the standard system request to add a device admin. Its result
                    // returns to the calling activity's onActivityResult with the given
                    // requestCode.
                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            } else {
                // Cleared before removal and before the delayed reset is posted, so any enable
                // call made in between is ignored.
                requestAdmin = false;
                DevicePolicyManager devicePolicy = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                // Built here too, so an admin granted before this screen was opened is removed.
                devicePolicy.removeActiveAdmin(new ComponentName(context.getApplicationContext(), DeviceAdminHomeButtonReceiver.class));
                adminComponent = null;
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread. The runnable is built with this activity
                // and runs 1000 ms later.
                new Handler().postDelayed(new GestureResetRunnable(this), 1000);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases every row reference held since onCreate once the screen is destroyed.
        swipeUpPref = swipeDownPref = desktopDoubleTapPref =
                pinchInPref = pinchOutPref =
                        rotateCcwPref = rotateCwPref =
                                twoFingersUpPref = twoFingersDownPref =
                                        longPressMenuPref = null;
        homeButtonScreenOffPref = desktopDoubleTapScreenOffPref = null;
    }
}
