package com.cydarel.launcher;

import android.view.View;

/**
 * Scales the view of the list's selected item, the first item of the ruler's section.
 */
final class ScaleSelectedRunnable implements Runnable {
    final AppsListAdapter adapter;
    private final float scale;

    ScaleSelectedRunnable(AppsListAdapter adapter, float scale) {
        this.adapter = adapter;
        this.scale = scale;
    }

    @Override
    public void run() {
        ItemInfo selected = adapter.getSelectedItem();
        for (int i = 0; i < adapter.parent.getChildCount(); i++) {
            View child = adapter.parent.getChildAt(i);
            if (selected != null && child.getTag() == selected) {
                child.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
            }
        }
    }
}
