package com.cydarel.launcher;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.widget.CompoundButton;

/** A button of the switch widget turns Wi-Fi, or the ringer between ringing and vibrating. */
final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {
    static final int WIFI = 0;
    static final int RINGER = 1;
    private final int which;

    SwitchToggleListener(int which) {
        this.which = which;
    }

    static boolean isOn(Context context, int which) {
        if (which == WIFI) {
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        }
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode()
                == AudioManager.RINGER_MODE_NORMAL;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean on) {
        Context context = button.getContext();
        if (which == WIFI) {
            ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
        } else {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                    .setRingerMode(on ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_VIBRATE);
        }
    }
}
