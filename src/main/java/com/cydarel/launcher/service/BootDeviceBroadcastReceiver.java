/*
 * Opens the launcher activity when this receiver fires; the new-task flag is needed because a
 * receiver's context has no activity task to join.
 */
package com.cydarel.launcher.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cydarel.launcher.Launcher;

public class BootDeviceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent launcherIntent = new Intent(context, Launcher.class);
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launcherIntent);
        } catch (Exception e) {
            SharedPreferences sp = context.getSharedPreferences("test", Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString("test", e.getMessage());
            editor.commit();
            e.printStackTrace();
        }
    }
}
