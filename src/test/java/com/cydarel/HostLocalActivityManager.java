package com.cydarel;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.LinkedHashMap;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host runs the activities of a tab activity's tabs: each is created, started and resumed as
 * Robolectric starts activities (Android's own way goes through parts of the system that
 * Robolectric lacks), and its window is what the tab shows.
 */
@Implements(LocalActivityManager.class)
public class HostLocalActivityManager {
    private final LinkedHashMap<String, ActivityController<? extends Activity>> started =
            new LinkedHashMap<String, ActivityController<? extends Activity>>();
    private String currentId;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> controller = started.get(id);
        if (controller == null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            started.put(id, controller);
        }
        currentId = id;
        return controller.get().getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return currentId == null ? null : started.get(currentId).get();
    }

    @Implementation
    protected String getCurrentId() {
        return currentId;
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = started.get(id);
        return controller == null ? null : controller.get();
    }

    @Implementation
    protected void dispatchResume() {
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
    }

    @Implementation
    protected void dispatchStop() {
    }

    /** The tabs' activities end with their tab activity. */
    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<? extends Activity> controller : started.values()) {
            controller.pause().stop().destroy();
        }
        started.clear();
        currentId = null;
    }
}
