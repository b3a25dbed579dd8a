package com.cydarel.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** Starts a screen from any context; a missing one is told in a toast, not thrown. */
final class ActivityStarter {
    private ActivityStarter() {
    }

    static boolean startActivitySafely(Context context, Intent intent) {
        if (context instanceof Launcher) {
            return ((Launcher) context).startActivitySafely(intent);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
