package com.cydarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The host runs the services that the app started, in the order started, as Android would: each
 * is created, handles its intent (an IntentService's work runs here, to its end) and is
 * destroyed. Services that these start run too.
 */
public final class HostServices {
    private HostServices() {
    }

    /**
     * Points the app's server_ip setting (read by the config services until the served charging
     * config names the server) at this machine, so that no run asks the address the code names.
     */
    public static void pointServerIpHere() {
        RuntimeEnvironment.getApplication().getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS)
                .edit().putString("server_ip", "127.0.0.1").commit();
    }

    /** Runs the services started so far; returns how many ran. */
    public static int runStarted() throws Exception {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = Robolectric.buildService(cls, intent).create();
            Service service = controller.get();
            if (service instanceof IntentService) {
                Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, intent);
            } else {
                controller.startCommand(0, 1);
            }
            controller.destroy();
            count++;
        }
        return count;
    }
}
