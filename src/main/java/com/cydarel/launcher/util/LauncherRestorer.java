package com.cydarel.launcher.util;

import android.content.Context;

import com.cydarel.launcher.LauncherAppState;
import com.cydarel.launcher.LauncherProvider;

import java.io.IOException;

/**
 * Puts one of the app's desktop layouts (an xml resource in the default workspace's format) in
 * place of the desktop; the launcher shows it once it loads again.
 */
public final class LauncherRestorer {
    private LauncherRestorer() {
    }

    public static void restore(Context context, String layoutName) throws IOException {
        int resId = context.getResources().getIdentifier(layoutName, "xml", context.getPackageName());
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        if (resId == 0 || provider == null) {
            throw new IOException("No layout " + layoutName);
        }
        if (provider.loadFavorites(resId) == 0) {
            throw new IOException("Layout " + layoutName + " has no item on this device");
        }
    }
}
