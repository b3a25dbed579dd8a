/*
 * Combined sidebar settings screen holding both the in-launcher and the everywhere rows. One XML
 * is inflated with a default style switched off, then each row gets a listener built with this
 * activity. Fields for the drag-handle window, opacity bar, enable switch, transparency box and
 * in-launcher colour row are package-private, so classes in the package can reach them. Without
 * the premium key both colour rows get an alternate layout, and a click on either records one
 * event. A showing drag-handle window is laid out again on configuration changes, and the home
 * button closes the screen.
 */
package com.cydarel.launcher.setting.pref;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import com.android.colorpicker.ColorPickerPreference;
import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.setting.sub.IconListPreference;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.sidebar.ui.DragHandleWindow;
import com.cydarel.sidebar.ui.SeekBarPreference;

public class SidebarInlauncherAndEverywherePrefActivity extends PreferenceActivity {

    private ColorPickerPreference backgroundColorPref;
    /**
     * Package-private, unlike the other colour row; onDestroy clears the two together.
     */
    ColorPickerPreference inlauncherBackgroundColorPref;
    private boolean premium = false;

    private Preference adjustHandlePref;
    DragHandleWindow dragHandle;
    SeekBarPreference opacityPref;
    SwitchPreference dragHandleEnablePref;

    CheckBoxPreference transparentPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default style is off only around this inflation and is turned back on right after,
        // so the shared setting is on again for any later screen. Reordering these three calls
        // would change how this XML or later ones inflate.
        LauncherSetting.setDefaultStyle(false);
        addPreferencesFromResource(2131165212);
        LauncherSetting.setDefaultStyle(true);

        premium = AppUtils.hasPremiumKey(this, "com.cydarel.prime", "com.cydarel.PREMIUN_KEY");

        // The screen-mode row is an icon list, and its change listener is built with this
        // activity.
        IconListPreference sidebarStyleListPref = (IconListPreference) findPreference("pref_screen_mode");
        if (sidebarStyleListPref != null) {
            sidebarStyleListPref.setOnPreferenceChangeListener(
                    new FullScreenChangeListener(this));
        }


        // Both colour rows are marked premium for free users, as on their own screens.
        inlauncherBackgroundColorPref = (ColorPickerPreference) findPreference("pref_side_bar_inlauncher_background_color");

        // The swipe-left row's listener holds both this activity and the row itself.
        CheckBoxPreference swipeLeftPref = (CheckBoxPreference) findPreference("pref_enable_allow_swipe_left");
        if (swipeLeftPref != null) {
            swipeLeftPref.setOnPreferenceClickListener(
                    new SidebarSwipeLeftClickListener(this, swipeLeftPref));
        }

        backgroundColorPref = (ColorPickerPreference) findPreference("pref_side_bar_background_color");


        // The drag-handle sub-screen's listener also receives the screen it is attached to.
        PreferenceScreen dragHandlePrefScreen =
                (PreferenceScreen) findPreference("sidebar_drag_handle_setting");
        if (dragHandlePrefScreen != null) {
            dragHandlePrefScreen.setOnPreferenceClickListener(
                    new SidebarScreenOpenClickListener(this, dragHandlePrefScreen));
        }

        transparentPref = (CheckBoxPreference) findPreference("pref_drag_handle_transparent");
        if (transparentPref != null) {
            transparentPref.setOnPreferenceClickListener(
                    new SidebarOpacityApplyClickListener(this));
        }

        dragHandleEnablePref = (SwitchPreference) findPreference("drag_handle_enable");
        if (dragHandleEnablePref != null) {
            dragHandleEnablePref.setOnPreferenceChangeListener(
                    new SidebarToggleChangeListener(this));
        }

        adjustHandlePref = findPreference("adjust_handle");
        if (adjustHandlePref != null) {
            adjustHandlePref.setOnPreferenceClickListener(
                    new SidebarDialogClickListener(this));
        }

        opacityPref = (SeekBarPreference) findPreference("drag_handle_opacity");
        if (opacityPref != null) {
            // Seeded from stored opacity before the listener is attached, so this initial value
            // never reaches it.
            opacityPref.setValue(SettingsPrefs.getToucherDragHandleOpacity(this));
            opacityPref.setOnPreferenceChangeListener(
                    new SidebarAlphaChangeListener(this));
        }


        // Both colour rows get the same alternate layout whenever the premium key is absent.
        if (!premium) {
            inlauncherBackgroundColorPref.setLayoutResource(2130968818);
            LauncherSetting.applyLayout(this, inlauncherBackgroundColorPref);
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
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        LauncherSetting.logPreferenceClick(preference);

        // Only one branch can match a given click, so at most one event is recorded, tagged with
        // that row's key. Premium status is not checked here.
        if (preference == inlauncherBackgroundColorPref) {
            LauncherSetting.recordEvent("click_premium_preference", preference.getKey());
        } else if (preference == backgroundColorPref) {
            LauncherSetting.recordEvent("click_premium_preference", preference.getKey());
        }
        return super.onPreferenceTreeClick(screen, preference);
    }


    // Lays the drag handle window out again while it is shown.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The window exists only after the adjust-handle listener has created it, so both the null
        // check and the showing check are needed.
        if (dragHandle != null && dragHandle.isShowing()) {
            dragHandle.relayout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The chained assignment nulls both colour rows in one statement.
        inlauncherBackgroundColorPref =
                backgroundColorPref =
                        null;
        adjustHandlePref =
                null;

        dragHandle =
                null;
        opacityPref =
                null;
        dragHandleEnablePref =
                null;
        transparentPref = null;
    }
}
