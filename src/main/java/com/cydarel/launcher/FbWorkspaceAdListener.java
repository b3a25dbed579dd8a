package com.cydarel.launcher;

import android.view.View;

import com.facebook.ads.g;
import com.facebook.ads.h;

/** Facebook 工作区监听器 */
final class FbWorkspaceAdListener implements h {
    private final View view;
    final Launcher launcher;

    FbWorkspaceAdListener(Launcher launcher, View view){
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public final void a() {
        this.launcher.runOnUiThread(new WorkspaceAdIconRefreshTask(this, view));
    }

    @Override
    public final void a(g error) {
    }

    @Override
    public final void b() {
    }
}
