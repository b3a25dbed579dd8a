package com.cydarel.launcher;

import android.view.View;

/** 延迟执行任务的点击监听器 */
final class ClickDelayListener implements View.OnClickListener {
    final Launcher launcher;
    private final ClickDelayTask task = new ClickDelayTask(this);

    ClickDelayListener(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(task);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(task, Launcher.sIconSize);
    }
}
