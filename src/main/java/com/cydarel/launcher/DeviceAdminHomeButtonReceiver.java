package com.cydarel.launcher;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator that lets the launcher turn the screen off (the home button and double
 * tap options); its only policy is force-lock.
 */
public class DeviceAdminHomeButtonReceiver extends DeviceAdminReceiver {
}
