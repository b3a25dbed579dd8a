package com.cydarel.launcher;

import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/** Facebook 工作区监听器 */
final class FbWorkspaceAdListener implements AdListener {
    private final View view;
    final Launcher launcher;

    FbWorkspaceAdListener(Launcher launcher, View view){
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public final void onAdClicked() {
        this.launcher.runOnUiThread(new WorkspaceAdIconRefreshTask(this, view));
    }

    @Override
    public final void onError(AdError error) {
    }

    @Override
    public final void onAdLoaded() {
    }
}
