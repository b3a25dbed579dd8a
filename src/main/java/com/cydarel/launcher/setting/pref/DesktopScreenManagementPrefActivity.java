/*
 * Settings screen for desktop management that wires a lock-desktop checkbox and a
 * how-to-add-desktop entry to their click listeners, reports analytics on resume and pause, and
 * offers static helpers for an info dialog and for starting the screen.
 */
package com.cydarel.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.cydarel.launcher.R;

public class DesktopScreenManagementPrefActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_desktop_screen_management);
        // findPreference returns null for a key missing from the loaded XML, so each listener is
        // attached only if its preference exists.
        CheckBoxPreference lockDesktopPref = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        if (lockDesktopPref != null) {
            lockDesktopPref.setOnPreferenceClickListener(new DesktopCheckedClickListener(this, lockDesktopPref));
        }
        Preference pref = findPreference("pref_destop_how_to_add_desktop");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new DesktopResetClickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.stats.agent.AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.stats.agent.AnalyticsAgent.onPause(this);
    }

    // Shows a dialog with a title and a message
    static void showInfoDialog(Activity activity) {
        // Uses the material dialogs builder and shows the dialog right away; no buttons are set
        // here.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(activity).title(2131624456).content(2131624457).show();
    }

    public static void checkPreference(Preference pref) {
        try {
            pref.getKey();
        } catch (Exception e) {
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DesktopScreenManagementPrefActivity.class));
    }
}
