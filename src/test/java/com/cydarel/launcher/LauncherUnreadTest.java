package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.broadcast;
import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.items;
import static com.cydarel.launcher.LauncherTestSupport.saveItem;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home screen's unread badges from the notifier plug-in, and its ringer icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LauncherUnreadTest {
    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    private static UnreadBadgeDrawable badge(View icon) {
        return (UnreadBadgeDrawable) icon.getTag(R.id.unread_badge);
    }

    @Test
    public void smsBroadcastPutsTheCountOnTheMessagingIcon() throws InterruptedException {
        ComponentName sms = installApp("com.example.sms", "Messages");
        ComponentName mail = installApp("com.example.mail", "Mail");
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null, sms);
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 1, 0, null, mail);
        Launcher launcher = startLauncher();

        broadcast(new Intent("com.kk.notifier.ACTION_SMS_NOTIFICATION")
                .putExtra("com.kk.notifier.INTENT_EXTRA_PKG_NAME", "com.example.sms").putExtra("extra_unread_count", 3));
        View smsIcon = null;
        View mailIcon = null;
        for (View view : items(launcher.workspace.getScreenWithId(0))) {
            String pkg = ((ShortcutInfo) view.getTag()).intent.getComponent().getPackageName();
            if (pkg.equals("com.example.sms")) {
                smsIcon = view;
            } else {
                mailIcon = view;
            }
        }
        assertEquals(3, badge(smsIcon).count);
        assertEquals(null, badge(mailIcon));

        // A count of 0 takes the badge off.
        broadcast(new Intent("com.kk.notifier.ACTION_SMS_NOTIFICATION").putExtra("extra_unread_count", 0));
        assertEquals(0, badge(smsIcon).count);
    }

    @Test
    public void ringerIconShowsWhileSilentOrVibrating() throws InterruptedException {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Launcher launcher = startLauncher();
        assertFalse(launcher.ringerModeIcon.getVisibility() == View.VISIBLE);

        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        broadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertTrue(launcher.ringerModeIcon.getVisibility() == View.VISIBLE);

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        broadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertEquals(View.GONE, launcher.ringerModeIcon.getVisibility());
    }
}
