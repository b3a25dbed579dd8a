/*
 * Handles the positive button of the help dialog built by HelpDialogClickListener. It passes the
 * stored preference and the label Translators to LauncherSetting.showPreferenceInfo. Then it
 * starts HelpActivity from the parent's settings activity, adding integer extras under
 * show_or_hide_title and switch_webview_select.
 */
package com.cydarel.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.launcher.util.HelpActivity;

final class HelpDialogCallback extends MaterialDialog.ButtonCallback {
    @Override
    public final void onPositive(final MaterialDialog dialog) {
        super.onPositive(dialog);
        LauncherSetting.showPreferenceInfo(preference, "Translators");
        final Intent showTranslation = new Intent(parent.settings,
                HelpActivity.class);
        showTranslation.putExtra(
                "show_or_hide_title", 101);
        showTranslation
                .putExtra(
                        "switch_webview_select",
                        204);
        parent.settings.startActivity(showTranslation);

    }

    HelpDialogCallback(final HelpDialogClickListener helpDialogClickListener,
            final Preference preference) {
        super();
        parent = helpDialogClickListener;
        this.preference = preference;
    }

    private final Preference preference;
    /**
     * Gives access to the parent's settings activity, which serves as the context for the
     * HelpActivity intent.
     */
    final HelpDialogClickListener parent;
}
