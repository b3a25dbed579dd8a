package com.cydarel.launcher;

import android.view.View;
import android.view.ViewGroup;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * The terms overlay's agree button: the first run is over and the overlay goes, giving back the
 * view it hid.
 */
final class AgreeClickListener implements View.OnClickListener {
    final LauncherLoadingTermsView termsView;

    AgreeClickListener(LauncherLoadingTermsView termsView) {
        this.termsView = termsView;
    }

    @Override
    public void onClick(View v) {
        SettingsPrefs.setFirstRunFlag(termsView.getContext(), false);
        if (termsView.hiddenView != null) {
            termsView.hiddenView.setVisibility(View.VISIBLE);
        }
        ((ViewGroup) termsView.getParent()).removeView(termsView);
    }
}
