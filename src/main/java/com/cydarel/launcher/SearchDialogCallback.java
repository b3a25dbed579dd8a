package com.cydarel.launcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

final class SearchDialogCallback extends MaterialDialog.ButtonCallback {
    final SearchAction owner;

    SearchDialogCallback(SearchAction owner){
        this.owner = owner;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        SettingsPrefs.disableSearchPrompt(this.owner.launcher);
        this.owner.launcher.dismissDialog();
        this.owner.startGlobalSearch();
    }
}
