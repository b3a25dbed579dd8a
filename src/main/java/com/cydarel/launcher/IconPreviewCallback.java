/*
 * Builds a fresh preview image of the chosen icon package on every isActive call. It installs that
 * image as the widget view of iconPreviewPref and always reports true.
 */
package com.cydarel.launcher;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.setting.sub.ViewCallback;

// shows the icon of the selected icon package
final class IconPreviewCallback implements ViewCallback {
    @Override
    public final boolean isActive() {
        final ImageView iconPreview = new ImageView(settings);

        final String iconPkg = SettingsPrefs.getThemePackage(settings);
        try {
            // Three built-in package values map to the bundled preview drawable. Any other value
            // is treated as an installed package, and its application icon is loaded.
            if (TextUtils.equals(iconPkg, "com.cydarel.androidL")
                    || TextUtils.equals(iconPkg, "native")
                    || TextUtils.equals(iconPkg, "com.cydarel")) {
                iconPreview.setImageResource(R.drawable.apptray_icon_preview);
            } else {
                iconPreview.setImageDrawable(settings.getPackageManager()
                        .getApplicationIcon(iconPkg));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves the ImageView blank. The blank view is still installed
            // below, and true is still returned.
            e.printStackTrace();
        }

        settings.iconPreviewPref.setWidgetView(iconPreview);

        return true;
    }

    IconPreviewCallback(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
