package com.cydarel.launcher;

import android.view.View;

/** 选择窗口的点击监听器 */
final class DelayedClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final DelayedClickTask task = new DelayedClickTask(this);

    DelayedClickListener(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(task);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(task, Launcher.sIconSize);
    }
}
