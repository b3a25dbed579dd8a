package com.cydarel.launcher;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/*接口实现*/
final class SearchAction  implements SearchActionListener {
    final Launcher launcher;

    SearchAction(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public final void onSearchRequested() {
        if (SettingsPrefs.isSearchDialogEnabled(this.launcher)) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this.launcher);
            builder.theme(Theme.LIGHT).
                    title(R.string.search_google_dialog_title).
                    content(R.string.search_google_dialog_content).
                    positiveText(R.string.search_google_dialog_button).
                    noNegativeButton().callback(new SearchDialogCallback(this));
            this.launcher.searchPromptDialog = builder.show();
            this.launcher.showSearchDialog();
        } else {
            this.startGlobalSearch();
        }
    }

    final void startGlobalSearch(){
            try {
                if (this.launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    try {
                        this.launcher.startActivity(intent);
                        Launcher.searchLaunched = true;
                    } catch (Exception e) {
                    }
                }
                if (!Launcher.searchLaunched) {
                    SearchManager searchManager = (SearchManager) this.launcher.getSystemService(Context.SEARCH_SERVICE);
                    ComponentName name = searchManager.getGlobalSearchActivity();
                    Intent launchIntent = new Intent();
                    launchIntent.setComponent(name);
                    this.launcher.startActivity(launchIntent);
                    Launcher.searchLaunched = true;
                }
            } catch (Exception e) {
            }
    }
}
