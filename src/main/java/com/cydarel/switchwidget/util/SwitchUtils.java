/*
 * Stores each grid's switch order in the default shared preferences under a key built from the
 * widget id, and reads, draws and flips the switches through system services and settings. isOn is
 * the single state read that toggle and getIcon build on. Any name other than wifi, data or ringer
 * is treated as rotation by isOn, getIcon and getLabel. toggle, however, changes nothing for an
 * unknown name, and getStateAction returns null for it.
 */
package com.cydarel.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.cydarel.R;
import com.cydarel.launcher.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The quick switches of a switch grid: their order for each grid, their state, and flipping them.
 */
public final class SwitchUtils {
    public static final String WIFI = "wifi";
    public static final String DATA = "data";
    public static final String RINGER = "ringer";
    public static final String ROTATION = "rotation";
    private static final String DEFAULT_ORDER = "wifi;data;ringer;rotation";

    private SwitchUtils() {
    }

    /** The switches in the order stored for the grid of widgetId (0: the toolbar's more screen). */
    public static List<String> getSwitchList(Context context, int widgetId) {
        // With no stored order, the default order of the four switches is used; for example,
        // widget 7 reads the key "pref_switch_order_7".
        String order = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_switch_order_" + widgetId, DEFAULT_ORDER);
        // The split result is copied into an ArrayList so callers can reorder or remove entries,
        // which the fixed-size Arrays.asList list does not allow.
        return new ArrayList<String>(Arrays.asList(order.split(";")));
    }

    public static void saveSwitchList(Context context, int widgetId, List<String> switches) {
        // The list is joined with ';' to match the split in getSwitchList, and commit writes
        // synchronously before returning.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_switch_order_" + widgetId, TextUtils.join(";", switches)).commit();
    }

    public static boolean isOn(Context context, String name) {
        if (WIFI.equals(name)) {
            return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        } else if (DATA.equals(name)) {
            // The hidden getter the toolbar reads; false where the device lacks it.
            try {
                Object cm = context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The getter is called by reflection, and any failure, including a missing method,
                // reports the switch as off.
                return (Boolean) ConnectivityManager.class.getMethod("getMobileDataEnabled").invoke(cm);
            } catch (Exception e) {
                return false;
            }
        } else if (RINGER.equals(name)) {
            // Only the normal (sound) mode counts as on; vibrate and silent both count as off.
            return audio(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        }
        // This is the fallback for every other name: on when the auto-rotate setting is 1, and a
        // missing setting reads as 0.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** Wi-Fi, data and rotation go on or off; the ringer goes from sound to vibrate to silent. */
    public static void toggle(Context context, String name) {
        // The current state is read first so that Wi-Fi, data and rotation flip relative to what
        // they are now; the ringer reads its mode itself.
        boolean on = isOn(context, name);
        if (WIFI.equals(name)) {
            ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(!on);
        } else if (DATA.equals(name)) {
            AppUtils.setMobileDataEnabled(context, !on);
        } else if (RINGER.equals(name)) {
            // RINGER_MODE_SILENT 0, VIBRATE 1, NORMAL 2.
            AudioManager audio = audio(context);
            // (mode + 2) % 3 steps down one mode and wraps: normal 2 becomes vibrate 1, vibrate 1
            // becomes silent 0, and silent 0 becomes normal 2.
            audio.setRingerMode((audio.getRingerMode() + 2) % 3);
        } else if (ROTATION.equals(name)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, on ? 0 : 1);
        }
    }

    public static int getIcon(Context context, String name) {
        boolean on = isOn(context, name);
        if (WIFI.equals(name)) {
            return on ? R.drawable.notification_wifi_on : R.drawable.notification_wifi_off;
        } else if (DATA.equals(name)) {
            return on ? R.drawable.notification_data_on : R.drawable.notification_data_off;
        } else if (RINGER.equals(name)) {
            // When the ringer is not normal, the current mode chooses between the vibrate and
            // silent icons.
            return on ? R.drawable.switch_ringer_normal
                    : audio(context).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                    ? R.drawable.switch_ringer_vibrate : R.drawable.switch_ringer_silent;
        }
        return on ? R.drawable.switch_rotation_on : R.drawable.switch_rotation_off;
    }

    public static int getLabel(String name) {
        if (WIFI.equals(name)) {
            return R.string.notification_toolbar_wifi;
        } else if (DATA.equals(name)) {
            return R.string.notification_toolbar_data;
        } else if (RINGER.equals(name)) {
            return R.string.switch_ringer;
        }
        return R.string.switch_rotation;
    }

    /** The broadcast on which the switch's state changed, or null when none is sent. */
    public static String getStateAction(String name) {
        if (WIFI.equals(name)) {
            return WifiManager.WIFI_STATE_CHANGED_ACTION;
        } else if (DATA.equals(name)) {
            return ConnectivityManager.CONNECTIVITY_ACTION;
        } else if (RINGER.equals(name)) {
            return AudioManager.RINGER_MODE_CHANGED_ACTION;
        }
        // Rotation and unknown names get no receiver in SwitchViewImageView, so their cell is
        // redrawn only when it is tapped.
        return null;
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
