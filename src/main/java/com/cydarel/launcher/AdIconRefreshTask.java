package com.cydarel.launcher;

import android.view.View;

import com.cydarel.ad.FbAdManager;

/** 广告图标刷新任务 */
final class AdIconRefreshTask implements Runnable {
    final FbIconAdListener listener;
    private final View view;

    AdIconRefreshTask(FbIconAdListener listener, View view){
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        // 需要显示红点时，标记后刷新图标
        if(FbAdManager.shouldShowRedPoint(this.listener.parentTask.launcher.getApplicationContext())){
            FbAdManager.markRedPointShown(this.listener.parentTask.launcher.getApplicationContext());
            LauncherModel.refreshAdIcon((BubbleTextView) this.view, this.listener.parentTask.launcher.getApplicationContext());
        }
    }
}
