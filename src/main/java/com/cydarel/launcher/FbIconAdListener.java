package com.cydarel.launcher;

import android.view.View;

import com.facebook.ads.g;
import com.facebook.ads.h;

/** Facebook 图标广告监听器 */
final class FbIconAdListener implements h {
    private final View itemView;
    final FbIconUpdateTask parentTask;

    FbIconAdListener(FbIconUpdateTask parentTask, View itemView){
        this.parentTask = parentTask;
        this.itemView = itemView;
    }

    @Override
    public final void a() {
        this.parentTask.launcher.runOnUiThread(new AdIconRefreshTask(this, itemView));
    }

    @Override
    public final void a(g error) {
    }

    @Override
    public final void b() {
    }
}
