/*
 * Opens a dialog that follows the cleaning of the debug log when the preference is clicked. A
 * progress view is inflated and its info text is primed. One DebugLogCleaner instance is shared by
 * three parties: the dialog's button callback, its back-key listener and the progress handler
 * registered last. That way all three act on the same cleaner.
 */
package com.cydarel.launcher;

import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.launcher.progress.DebugLogCleaner;

final class DebugInfoClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        try {
            final com.afollestad.materialdialogs.MaterialDialog.Builder dialogBuilder = new com.afollestad.materialdialogs.MaterialDialog.Builder(settings);

            final LayoutInflater inflater = settings.getLayoutInflater();
            final View progressView = inflater.inflate(R.layout.progress_view,
                    null);
            final TextView progressTitle = (TextView) progressView
                    .findViewById(R.id.progress_title);
            final TextView progressInfo = (TextView) progressView
                    .findViewById(R.id.progress_info);
            // The message string is formatted with 0 as its starting value.
            progressInfo.setText(settings.getString(
                    R.string.msg_clean_debug_log, 0));

            final DebugLogCleaner logCleaner = DebugLogCleaner.getInstance();
            final MaterialDialog progressDialog = dialogBuilder.title(
                    R.string.dialog_title_clean_debug_log).customView(progressView).negativeText(
                    R.string.dismiss_ios).callback(new ProgressDialogCallback(this,
                    logCleaner)).show();
            // Outside touches cannot close the dialog; the back key goes to a listener that shares
            // the same DebugLogCleaner.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener(new DialogBackKeyListener(this,
                    logCleaner));
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
            // Registration comes after the dialog exists, because the handler is given the dialog
            // along with both text views.
            logCleaner.register(settings, new ProgressMessageHandler(this,
                    progressTitle, progressInfo, progressDialog));
        } catch (Exception e) {
        }
        // Any failure while building the dialog is swallowed. False is returned either way, so
        // default click handling still runs.
        return false;
    }

    DebugInfoClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
