/*
 * Handles a row chosen in either of two gesture dialogs: the launcher's action list (apps null) or
 * an app list it opens itself. An action row stores its index and title. An app row stores the
 * app's launch intent as a URI and the app's label. Both write under the preference key and key +
 * "_string", then refresh the summary.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.Preference;
import android.preference.PreferenceManager;

import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.R;

/**
 * A row of the gesture bind dialog: a launcher action ("0".."6") is stored under the gesture's key;
 * the last row lists the apps, and the chosen app's intent is stored with its label under
 * key + "_string". The launcher runs the stored action (Launcher.runLauncherAction).
 */
final class GestureActionChoiceListener implements com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice {
    final Activity activity;
    final Preference preference;
    /** The apps offered, or null for the list of actions. */
    final List<ResolveInfo> apps;

    GestureActionChoiceListener(Activity activity, Preference preference, List<ResolveInfo> apps) {
        this.activity = activity;
        this.preference = preference;
        this.apps = apps;
    }

    @Override
    public boolean onSelection(int index) {
        String[] titles = activity.getResources().getStringArray(R.array.gesture_action_titles);
        String key = preference.getKey();
        // Only in the action list does the last row open the app list; choosing it stores nothing.
        if (apps == null && index == titles.length - 1) {
            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
            CharSequence[] labels = new CharSequence[list.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = list.get(i).loadLabel(pm);
            }
            // The nested dialog gets a new listener that carries the app list, so its choice takes
            // the app branch below.
            new MaterialDialog.Builder(activity).title(preference.getTitle())
                    .items(labels, new GestureActionChoiceListener(activity, preference, list))
                    .negativeText(R.string.cancel).show();
            return false;
        }
        String action;
        String label;
        if (apps == null) {
            // The row index becomes the stored value, e.g. row 2 stores "2" with titles[2] as its
            // label.
            action = String.valueOf(index);
            label = titles[index];
        } else {
            ResolveInfo info = apps.get(index);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            // toUri(0) turns the launch intent into a single string so it fits the same key that
            // holds action numbers.
            action = intent.toUri(0);
            label = info.loadLabel(activity.getPackageManager()).toString();
        }
        // commit writes synchronously, so the values are stored before the summary is refreshed.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(key, action)
                .putString(key + "_string", label).commit();
        LauncherSetting.updateGestureSummary(activity, action, key + "_string", preference, titles);
        return false;
    }
}
