/*
 * Settings screen for app drawer layout and sorting. It shows the current slide-orientation and
 * transition summaries, attaches change listeners for those and for the sort order, and keeps the
 * quick A–Z bar option enabled only while the sort mode is 0. It marks settings as open from
 * creation to destruction and listens for screen-off broadcasts over that same span.
 */
package com.cydarel.launcher.setting.pref;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.setting.sub.IconListPreference;
import com.cydarel.launcher.util.DrawerLayoutStyle;

public class DrawerSortingPrefActivity extends PreferenceActivity {
    /**
     * True between the end of onCreate and onDestroy.
     */
    boolean created = false;
    CheckBoxPreference quickAZBarPref;
    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
    private IconListPreference sortPref;
    /**
     * -1 until onCreate loads the stored sorting mode.
     */
    int sortOrder = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_drawer_sorting);
        // Paired with setSettingsOpen(false) in onDestroy.
        LauncherSetting.setSettingsOpen(true);
        this.quickAZBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        IconListPreference slideOrientationPref = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (slideOrientationPref != null) {
            slideOrientationPref.setSummary(DrawerLayoutStyle.getSummary(this, SettingsPrefs.getSlideOrientation(this)));
            slideOrientationPref.setOnPreferenceChangeListener(new OrientationSummaryChangeListener(this));
        }
        IconListPreference transitionAnimationPref = (IconListPreference) findPreference("pref_drawer_transition_animation");
        if (transitionAnimationPref != null) {
            transitionAnimationPref.setSummary(DrawerLayoutStyle.getTransitionSummary(this, SettingsPrefs.getTransitionAnimation(this)));
            transitionAnimationPref.setOnPreferenceChangeListener(new TransitionSummaryChangeListener(this));
        }
        this.sortPref = (IconListPreference) findPreference("pref_apps_sort_new_second");
        if (this.sortPref != null) {
            this.sortPref.setOnPreferenceChangeListener(new SortOrderChangeListener(this));
        }
        this.created = true;
        // The receiver is registered here and unregistered in onDestroy.
        registerReceiver(this.screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
        this.sortOrder = SettingsPrefs.getDrawerSortingMode(this);
        // quickAZBarPref is used without a null check, so the XML must define that key; e.g. a
        // stored mode of 3 disables the bar.
        this.quickAZBarPref.setEnabled(this.sortOrder == 0);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 301 changes anything; it selects sort mode 3, which
        // disables the A–Z bar and writes "3" to the sort preference.
        if (requestCode != 301 || resultCode != RESULT_OK) {
            return;
        }
        this.sortOrder = 3;
        this.quickAZBarPref.setEnabled(this.sortOrder == 0);
        this.sortPref.setValue("" + this.sortOrder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.screenOffReceiver != null) {
            try {
                // Unregister errors are swallowed and the field is nulled, so a second pass skips
                // it.
                unregisterReceiver(this.screenOffReceiver);
            } catch (Exception e) {
            }
            this.screenOffReceiver = null;
        }
        this.created = false;
        this.sortPref = null;
        this.quickAZBarPref = null;
        LauncherSetting.setSettingsOpen(false);
    }
}
