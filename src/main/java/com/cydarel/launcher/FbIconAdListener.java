package com.cydarel.launcher;

import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/** Facebook 图标广告监听器 */
final class FbIconAdListener implements AdListener {
    private final View itemView;
    final FbIconUpdateTask parentTask;

    FbIconAdListener(FbIconUpdateTask parentTask, View itemView){
        this.parentTask = parentTask;
        this.itemView = itemView;
    }

    @Override
    public final void onAdClicked() {
        this.parentTask.launcher.runOnUiThread(new AdIconRefreshTask(this, itemView));
    }

    @Override
    public final void onError(AdError error) {
    }

    @Override
    public final void onAdLoaded() {
    }
}
