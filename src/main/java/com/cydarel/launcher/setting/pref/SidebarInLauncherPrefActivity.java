/*
 * Sidebar-in-launcher settings screen. It inflates its preference XML and attaches a swipe-left
 * listener that holds both this activity and the row. When the premium key is absent, the
 * background colour row gets an alternate layout. The action bar's home button closes the screen.
 */
package com.cydarel.launcher.setting.pref;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.android.colorpicker.ColorPickerPreference;
import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.util.AppUtils;

public class SidebarInLauncherPrefActivity extends PreferenceActivity {

    private ColorPickerPreference backgroundColorPref;
    private boolean premium = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookups below, since a missing key gives null.
        addPreferencesFromResource(2131165211);

        // Read once per onCreate; on this screen it only affects the colour row's layout.
        premium = AppUtils.hasPremiumKey(this, "com.cydarel.prime", "com.cydarel.PREMIUN_KEY");

        backgroundColorPref = (ColorPickerPreference) findPreference("pref_side_bar_inlauncher_background_color");

        // Kept only as a local variable, because the listener holds the row it acts on.
        CheckBoxPreference swipeLeftPref = (CheckBoxPreference) findPreference("pref_enable_allow_swipe_left");
        if (swipeLeftPref != null) {
            swipeLeftPref.setOnPreferenceClickListener(
                    new SidebarInLauncherSwipeLeftListener(this, swipeLeftPref));
        }

        if (!premium) {
            backgroundColorPref.setLayoutResource(2130968818);
            LauncherSetting.applyLayout(this, backgroundColorPref);
        }


        ActionBar actionBar = getActionBar();
        if(actionBar!=null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the analytics call in onPause for each visible stretch of the screen.
        com.stats.agent.AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        com.stats.agent.AnalyticsAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The home/up item finishes this activity instead of going through default menu handling.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // Recorded with the row's key for every user, whatever the premium state.
        if (preference == backgroundColorPref) {
            LauncherSetting.recordEvent("click_premium_preference", preference.getKey());
        }
        return super.onPreferenceTreeClick(screen, preference);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        backgroundColorPref =
                null;
    }
}
