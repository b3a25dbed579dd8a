/*
 * Builds the sidebar-everywhere settings screen. It inflates the preference XML, attaches
 * listeners built with this activity to the drag-handle rows, and exposes package-private fields
 * that those listeners read and write. Opacity is seeded from stored settings, the background
 * colour row gets an alternate layout without the premium key, and the action bar's home button
 * closes the screen. While the drag-handle window is showing, configuration changes lay it out
 * again.
 */
package com.cydarel.launcher.setting.pref;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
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
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.sidebar.ui.DragHandleWindow;
import com.cydarel.sidebar.ui.SeekBarPreference;

public class SidebarEverywherePrefActivity extends PreferenceActivity {

    private ColorPickerPreference backgroundColorPref;
    private boolean premium = false;

    private Preference adjustHandlePref;
    /**
     * Assigned by the adjust-handle listener when it opens the window; it is null before that and
     * after onDestroy.
     */
    DragHandleWindow dragHandle;
    SeekBarPreference opacityPref;
    /**
     * The enable listener reads this switch to compare against the old state. The opacity listener
     * unticks transparentPref when the opacity is nonzero.
     */
    SwitchPreference dragHandleEnablePref;
    CheckBoxPreference transparentPref;

    public static void start(Context context){
        context.startActivity(new Intent(context, SidebarEverywherePrefActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation must come before the lookups below. A missing key leaves that field null and
        // no listener is attached to it.
        addPreferencesFromResource(2131165210);

        // On this screen, premium only decides the colour row's layout; clicks on that row are
        // recorded either way.
        premium = AppUtils.hasPremiumKey(this, "com.cydarel.prime", "com.cydarel.PREMIUN_KEY");

        backgroundColorPref = (ColorPickerPreference) findPreference("pref_side_bar_background_color");


        PreferenceScreen dragHandlePrefScreen =
                (PreferenceScreen) findPreference("sidebar_drag_handle_setting");
        if (dragHandlePrefScreen != null) {
            dragHandlePrefScreen.setOnPreferenceClickListener(
                    new SidebarEverywhereScreenClickListener(this, dragHandlePrefScreen));
        }

        transparentPref = (CheckBoxPreference) findPreference("pref_drag_handle_transparent");
        if (transparentPref != null) {
            transparentPref.setOnPreferenceClickListener(
                    new SidebarEverywhereOpacityClickListener(this));
        }

        dragHandleEnablePref = (SwitchPreference) findPreference("drag_handle_enable");
        if (dragHandleEnablePref != null) {
            dragHandleEnablePref.setOnPreferenceChangeListener(
                    new SidebarEverywhereEnableListener(this));
        }

        adjustHandlePref = findPreference("adjust_handle");
        if(adjustHandlePref!=null){
            adjustHandlePref.setOnPreferenceClickListener(
                    new SidebarEverywhereAdjustHandleListener(this));
        }

        opacityPref = (SeekBarPreference) findPreference("drag_handle_opacity");
        if (opacityPref != null) {
            // The bar is seeded from stored opacity before the change listener is attached, so
            // this initial value never reaches the listener.
            opacityPref.setValue(SettingsPrefs.getToucherDragHandleOpacity(this));
            opacityPref.setOnPreferenceChangeListener(
                    new SidebarEverywhereOpacityListener(this));
        }


        if (!premium) {
            backgroundColorPref.setLayoutResource(2130968818);
            LauncherSetting.applyLayout(this, backgroundColorPref);
        }

        // getActionBar returns null under a theme without an action bar, hence the check. Enabling
        // home-as-up sends taps on it to onOptionsItemSelected.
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
        // The home/up item simply finishes this activity and returns to the screen that started
        // it.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // An identity check against the stored row. The event is recorded with the row's key for
        // every user, premium or not.
        if (preference == backgroundColorPref) {
            LauncherSetting.recordEvent("click_premium_preference", preference.getKey());
        }
        return super.onPreferenceTreeClick(screen, preference);
    }


    // Lays the drag handle window out again while it is shown.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(dragHandle !=null &&dragHandle.isShowing()){
            dragHandle.relayout();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the field references held since onCreate once the activity is destroyed.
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
