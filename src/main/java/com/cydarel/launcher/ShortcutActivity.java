/*
 * A list activity that offers launcher shortcuts to pick from. onCreate builds the ShortcutItem
 * entries, an adapter and an item click listener. The premium-key check decides the flag passed to
 * the turn-off-screen entry. When request 3103 returns OK, the entry whose label is broadcastlo
 * turns screen-off on, hands its intent back as the result and finishes the activity.
 * showConfirmDialog is a static helper showing a confirm dialog on any activity.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.MaterialDialog;
import com.stats.agent.AnalyticsAgent;
import com.cydarel.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShortcutActivity extends ListActivity {

    /**
     * A raw list of ShortcutItem objects, in the order they are added below; onActivityResult
     * searches it.
     */
    List items;
    boolean premiumUnlocked;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ListView listView = new ListView(this);
        // ListActivity requires a ListView with the id android.R.id.list once a content view is
        // set.
        listView.setId(android.R.id.list);
        setContentView(listView);
        premiumUnlocked = AppUtils.hasPremiumKey(this,
                "com.cydarel.prime",
                "com.cydarel.PREMIUN_KEY");
        items = new ArrayList();
        items.add(new ShortcutItem(this, this, R.drawable.ic_widget_shortcut,
                "lo_launcher_custompageview", R.string.custompageview0));
        items.add(new ShortcutItem(this, this, R.drawable.ic_system_setings_shortcut,
                "lo_launcher_system_settings", R.string.system_settings));
        items.add(new ShortcutItem(this, this, R.drawable.ic_edit_mode_shortcut,
                "lo_launcher_edit_mode", R.string.edit_mode));
        items.add(new ShortcutItem(this, this, R.drawable.ic_toggle_notification_bar,
                "lo_launcher_toggle_notificationbar", R.string.toggle_notification_bar));
        items.add(new ShortcutItem(this, this, R.drawable.ic_expand_notification_bar,
                "lo_launcher_expand_otificationbar", R.string.expand_notification_bar));
        items.add(new ShortcutItem(this, this, R.drawable.ic_recent_apps_shortcut,
                "lo_launcher_recent_apps", R.string.recent_apps));
        items.add(new ShortcutItem(this, this, R.drawable.ic_home_shortcut,
                "lo_launcher_default_page", R.string.default_page));
        items.add(new ShortcutItem(this, this, R.drawable.ic_search_shortcut,
                "lo_launcher_search", R.string.search));
        items.add(new ShortcutItem(this, this, R.drawable.ic_t9_shortcut,
                "lo_launcher_t9_search", R.string.t9_search));
        items.add(new ShortcutItem(this, this, R.drawable.ic_voice_shortcut,
                "lo_launcher_voice", R.string.voice_shortcut));
        // This entry uses the constructor without icon and label, and gets true when the premium
        // key is missing.
        items.add(new ShortcutItem(this, this,
                "lo_turn_off_screen", !premiumUnlocked));
        items.add(new ShortcutItem(this, this, R.drawable
                .ic_gesture_shortcut, "lo_gestures",
                R.string.gestures_label));
        // The settings entry also carries the LauncherSetting activity class.
        items.add(new ShortcutItem(this, this, LauncherSetting.class, R.drawable.ic_setting_panel,
                "lo_setting", R.string.setting));
        setListAdapter(new ShortcutAdapter(this, (byte) 0));
        getListView().setOnItemClickListener(new ShortcutItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }


    /**
     * A light-themed dialog with only an OK button, since the negative text is null;
     * DialogCallback receives the answer.
     */
    public static void showConfirmDialog(Activity activity) {
        new MaterialDialog.Builder(activity).theme(Theme.LIGHT).title(R.string.cydarelConfirme).content(R.string.are_you_sure).positiveText(R.string.ok).negativeText(null).callback(new DialogCallback(activity)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;

            // This is the only request code handled; any other falls to the default and does
            // nothing.
            case 3103:
                if (resultCode == RESULT_OK) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                        ShortcutItem item = (ShortcutItem) iterator.next();
                        // finish does not stop the loop, so every entry with this label sets the
                        // result in turn, and the last one wins.
                        if (item.labelResId == R.string.broadcastlo) {
                            SettingsPrefs.setScreenOffEnabled(this, Boolean.valueOf(true));
                            setResult(RESULT_OK, item.intent);
                            finish();
                        }
                    }

                }
                break;
        }
    }
}
