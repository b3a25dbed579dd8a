package com.cydarel.launcher;

import android.view.View;

import com.cydarel.ad.FbAdManager;

/** 工作区广告视图刷新任务 */
final class WorkspaceAdIconRefreshTask implements Runnable {
    final FbWorkspaceAdListener parentListener;
    private final View view;

    WorkspaceAdIconRefreshTask(FbWorkspaceAdListener parentListener, View view){
        this.parentListener = parentListener;
        this.view = view;
    }

    @Override
    public final void run() {
        // 需要显示红点时，标记后刷新图标
        if(FbAdManager.shouldShowRedPoint(this.parentListener.launcher.getApplicationContext())){
            FbAdManager.markRedPointShown(this.parentListener.launcher.getApplicationContext());
            LauncherModel.refreshAdIcon((BubbleTextView) this.view, this.parentListener.launcher.getApplicationContext());
        }
    }
}
