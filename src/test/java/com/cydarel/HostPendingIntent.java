package com.cydarel;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * The host's pending intents: Robolectric's own, except that a null intent throws a
 * NullPointerException, as it does on Android.
 */
@Implements(PendingIntent.class)
public class HostPendingIntent extends ShadowPendingIntent {
    @Implementation
    protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        if (intent == null) {
            throw new NullPointerException("intent");
        }
        return ShadowPendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
