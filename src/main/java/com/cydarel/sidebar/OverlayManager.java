package com.cydarel.sidebar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The sidebar drawn over other apps: a panel at the screen's right edge, and the drag handle that
 * opens it. A tap on either asks the service's receiver to toggle the panel.
 */
public final class OverlayManager {
    final Service service;
    final WindowManager windowManager;
    final View panel;
    private final Handle handle;
    private boolean showing;

    public OverlayManager(Service service) {
        this.service = service;
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        panel = new View(service);
        panel.setOnClickListener(new ToggleClickListener(service));
        handle = new Handle(this);
    }

    static WindowManager.LayoutParams edgeParams(int width, int height) {
        // System-alert windows are what the app may draw over others at its target SDK.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        return lp;
    }

    public void show() {
        if (showing) return;
        int width = service.getResources().getDisplayMetrics().widthPixels / 4;
        windowManager.addView(panel, edgeParams(width, WindowManager.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public void hide() {
        if (!showing) return;
        windowManager.removeView(panel);
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public Handle getHandle() {
        return handle;
    }

    /** Takes the settings again; key names the one that changed, or null for all of them. */
    public void applySettings(String key) {
        SidebarConfig config = SidebarConfig.getInstance(service);
        panel.setBackgroundColor(config.backgroundColor);
        handle.view.setAlpha(config.handleOpacity / 100f);
        handle.position = config.handlePosition;
        if (config.handleEnabled) {
            handle.hide();
            handle.show();
        } else {
            handle.hide();
        }
    }

    /** The screen's size changed: the panel is added again with its new width. */
    public void reload() {
        if (showing) {
            hide();
            show();
        }
    }

    public void destroy() {
        hide();
        handle.hide();
    }

    /** The thin strip at the screen's edge that opens the panel. */
    public static final class Handle {
        final OverlayManager manager;
        final View view;
        boolean showing;
        /** Pixels from the screen's top, or -1 for the middle of the edge. */
        int position = -1;

        Handle(OverlayManager manager) {
            this.manager = manager;
            view = new View(manager.service);
            view.setBackgroundColor(0x80FFFFFF);
            view.setOnClickListener(new ToggleClickListener(manager.service));
        }

        public void show() {
            if (showing) return;
            float density = manager.service.getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams lp = edgeParams((int) (8 * density), (int) (96 * density));
            if (position >= 0) {
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.y = position;
            }
            manager.windowManager.addView(view, lp);
            showing = true;
        }

        public void hide() {
            if (!showing) return;
            manager.windowManager.removeView(view);
            showing = false;
        }

        public boolean isShowing() {
            return showing;
        }
    }

    /** Sends the toggle request that the service's receiver handles. */
    static final class ToggleClickListener implements View.OnClickListener {
        final Service service;

        ToggleClickListener(Service service) {
            this.service = service;
        }

        @Override
        public void onClick(View v) {
            service.sendBroadcast(new Intent("com.cydarel.toucher.ACTION_TOGGLE_OVERLAY")
                    .setPackage(service.getPackageName()));
        }
    }
}
