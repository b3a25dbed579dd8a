/*
 * Handles a pick in a style list dialog: stores the index as the preference's selection, acts
 * according to the actionCode given at construction, logs an analytics event with the chosen value
 * and closes the dialog.
 */
package com.cydarel.launcher.setting.sub;

import android.preference.Preference;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.util.HashMap;

final class IconStyleSelectListener implements MaterialDialog.ListCallback {

    final IconListPreference preference;

    IconStyleSelectListener(IconListPreference iconListPreference, int actionCode) {
        this.preference = iconListPreference;
        this.actionCode = actionCode;
    }

    private final int actionCode;

    @Override
    public final void onSelection(MaterialDialog dialog, int which) {
        HashMap event;
        this.preference.selectedIndex = which;

        // Entry values must be Strings here, since the value is cast rather than converted.
        String value = (String) this.preference.entryValues[which];

        // For code 305, index 3 opens DraggableGridViewPagerTestActivity instead of saving; any
        // other index is saved as the drawer style by position, not by value.
        if (actionCode == 305){
            if (which == 3) {
                DraggableGridViewPagerTestActivity.launch(this.preference.getContext());
            } else {
                SettingsPrefs.setDrawerStyle(this.preference.getContext(), which);
            }
        }
        else if (actionCode == 307) {
            // Code 307 saves the entry value string rather than the index.
            SettingsPrefs.setDrawerStyleValue(this.preference.getContext(), value);
        }
        else if (actionCode == 309) {
            // Code 309 stores nothing itself; it only hands the value to the preference's change
            // listener, if one is set.
            Preference.OnPreferenceChangeListener listener = this.preference.getOnPreferenceChangeListener();
            if (listener != null) {
                listener.onPreferenceChange(this.preference, value);
            }
        }

        // The event is logged for every action code, including ones that match none of the
        // branches.
        event = new HashMap();
        event.put("type", this.preference.entryValues[which].toString());
        com.stats.agent.AnalyticsAgent.onEventWithParams(this.preference.getContext(), "click_drawer_menu_drawer_style_para", event);
        dialog.dismiss();
    }
}
