/*
 * Shows a help dialog whose positive button is handled by HelpDialogCallback. It stores the shown
 * dialog in the static LauncherSetting.helpDialog.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class HelpDialogClickListener implements
        Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);

        // The callback gets the preference passed to this listener's constructor, not the one
        // clicked. The two differ only if this listener is attached to another preference.
        LauncherSetting.helpDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(
                settings).title(R.string.help_options_title)
                .content(R.string.item_translator_text).negativeText(2131624397).positiveText(
                        R.string.item_translator).callback(
                        new HelpDialogCallback(this, this.preference)).show();

        return false;
    }

    private final Preference preference;

    HelpDialogClickListener(final LauncherSetting setting,
            final Preference preference) {
        super();
        settings = setting;
        this.preference = preference;
    }

    final LauncherSetting settings;
}
