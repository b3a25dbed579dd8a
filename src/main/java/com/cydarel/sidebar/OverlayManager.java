package com.cydarel.sidebar;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydarel.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.util.Arrays;

/**
 * The sidebar drawn over other apps: a panel at the screen's right edge with the items the
 * settings chose, and the drag handle that opens it. A tap on the panel or the handle asks the
 * service's receiver to toggle the panel; a tap on an item opens its tool.
 */
public final class OverlayManager {
    /** The items of the sidebar settings (pref_sidebar_items), with their titles. */
    static final String[] ITEM_KEYS = {"pref_sidebar_calculator", "pref_sidebar_camera", "pref_sidebar_clock",
            "pref_sidebar_flashlight", "pref_sidebar_phone"};
    static final int[] ITEM_TITLES = {R.string.pref_sidebar_calculator_title, R.string.pref_sidebar_camera_title,
            R.string.pref_sidebar_clock_title, R.string.pref_sidebar_flashlight_title, R.string.pref_sidebar_phone_title};
    final Service service;
    final WindowManager windowManager;
    final LinearLayout panel;
    private final Handle handle;
    private boolean showing;

    public OverlayManager(Service service) {
        this.service = service;
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        panel = new LinearLayout(service);
        panel.setOrientation(LinearLayout.VERTICAL);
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
        fillItems(Color.red(config.backgroundColor) + Color.green(config.backgroundColor)
                + Color.blue(config.backgroundColor) > 384 ? Color.BLACK : Color.WHITE);
        handle.view.setAlpha(config.handleOpacity / 100f);
        handle.position = config.handlePosition;
        if (config.handleEnabled) {
            handle.hide();
            handle.show();
        } else {
            handle.hide();
        }
    }

    /** One row a chosen item, in the order they were turned on, in a colour that reads on the panel. */
    void fillItems(int textColor) {
        panel.removeAllViews();
        int padding = (int) (12 * service.getResources().getDisplayMetrics().density);
        for (String key : SettingsPrefs.getSidebarItems(service).split(";")) {
            int index = Arrays.asList(ITEM_KEYS).indexOf(key);
            if (index >= 0) {
                TextView item = new TextView(service);
                item.setText(ITEM_TITLES[index]);
                item.setTextColor(textColor);
                item.setPadding(padding, padding, padding, padding);
                item.setOnClickListener(new ItemClickListener(service, key));
                panel.addView(item);
            }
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

    /**
     * Opens an item's tool as the launcher's other entries to it do (the toolbar's torch switch, the
     * clock widget's alarms, the dock's phone and camera, the tools folder's calculator), then closes
     * the panel.
     */
    static final class ItemClickListener implements View.OnClickListener {
        final Service service;
        final String key;

        ItemClickListener(Service service, String key) {
            this.service = service;
            this.key = key;
        }

        @Override
        public void onClick(View v) {
            if ("pref_sidebar_flashlight".equals(key)) {
                service.startService(new Intent("com.cydarel.LauncherService.ACTION_NOTIFICATION")
                        .setPackage(service.getPackageName()).putExtra("extra_tools_notify_operation", 4));
            } else {
                Intent intent = "pref_sidebar_calculator".equals(key)
                        ? service.getPackageManager().getLaunchIntentForPackage("com.android.calculator2")
                        : new Intent("pref_sidebar_camera".equals(key) ? MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA
                        : "pref_sidebar_clock".equals(key) ? AlarmClock.ACTION_SHOW_ALARMS : Intent.ACTION_DIAL);
                try {
                    if (intent != null) {
                        service.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } catch (ActivityNotFoundException e) {
                    intent = null;
                }
                if (intent == null) {
                    Toast.makeText(service, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                }
            }
            new ToggleClickListener(service).onClick(v);
        }
    }
}
