package com.cydarel.launcher;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

final class SearchDialogCallback extends k {
    final SearchAction owner;

    SearchDialogCallback(SearchAction owner){
        this.owner = owner;
    }

    @Override
    public final void a(f dialog) {
        super.a(dialog);
        SettingsPrefs.disableSearchPrompt(this.owner.launcher);
        this.owner.launcher.dismissDialog();
        this.owner.startGlobalSearch();
    }
}
