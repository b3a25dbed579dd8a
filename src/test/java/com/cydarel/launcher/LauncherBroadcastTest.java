/*
 * Sends the app's action strings through the broadcast helper to a running launcher and checks the
 * effect of each. A drawer-folder request builds a folder from a parcelled list of components and
 * a title. Theme, kid-zone, all-apps and hide actions change stored settings or view state.
 * Guest-mode unlock shows a dialog until a pattern is stored, and after that it starts an activity
 * for a result. The tool-app chooser's result is saved as a semicolon-terminated string.
 */
package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.broadcast;
import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The app's broadcasts, sent as their senders send them, reach the running home screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherBroadcastTest {
    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    @Test
    public void chosenAppsBecomeADrawerFolder() throws Exception {
        ComponentName mail = installApp("org.mail", "Mail");
        ComponentName maps = installApp("org.maps", "Maps");
        Launcher launcher = startLauncher();
        // putParcelableArrayListExtra requires an ArrayList, so the list is built as one.
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        apps.add(mail);
        apps.add(maps);
        broadcast(new Intent("com.cydarel.ACTION_DRAWER_ADD_FOLDER_EVENT").putParcelableArrayListExtra("intent_key_apps", apps)
                .putExtra("intent_key_title", "Work"));
        // Reads the model's static folder list directly, so the folder made by the broadcast must
        // be its first entry.
        FolderInfo folder = LauncherModel.drawerFolders.get(0);
        assertEquals("Work", folder.title.toString());
        assertEquals(2, folder.contents.size());
        // Two apps make two columns: the second stands beside the first.
        assertEquals(1, folder.contents.get(1).cellX);
        // Both apps share row 0.
        assertEquals(0, folder.contents.get(1).cellY);
        // The drawer view must hold children once the folder is added.
        assertTrue(launcher.appsCustomizePagedView.getChildCount() > 0);
    }

    @Test
    public void themeKidZoneAllAppsAndHidingTakeEffect() throws Exception {
        Launcher launcher = startLauncher();
        broadcast(new Intent("com.cydarel.ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", "org.theme").putExtra("EXTRA_THEME_NAME", "Blue"));
        assertEquals("org.theme", SettingsPrefs.getThemePackage(launcher));

        broadcast(new Intent("com.cydarel.ACTION_KIDZONE_ACTIVITY"));
        assertTrue(launcher.kidZoneRunning);
        // Finishing clears the flag that the start action set.
        broadcast(new Intent("com.cydarel.ACTION_KIDZONE_FINISH"));
        assertFalse(launcher.kidZoneRunning);

        broadcast(new Intent("com.cydarel.ACTION_ALL_APPS"));
        assertTrue(launcher.isAllAppsVisible());

        broadcast(new Intent("com.cydarel.ACTION_HIDE_LAUNCHER_VIEW"));
        // The workspace is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, launcher.workspace.getVisibility());
    }

    @Test
    public void guestModeAsksForAPatternOnlyOnceOneIsSet() throws Exception {
        Launcher launcher = startLauncher();
        // No guest pattern is stored yet, so a dialog appears instead of an unlock screen.
        broadcast(new Intent("com.cydarel.ACTION_UNLOCK_GUEST_MODE"));
        assertNotNull(ShadowDialog.getLatestDialog());

        // Once a pattern is stored, the same broadcast starts an activity for a result instead.
        SettingsPrefs.setGuestPattern(context(), "0124");
        broadcast(new Intent("com.cydarel.ACTION_UNLOCK_GUEST_MODE"));
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        // The request code 1106 ties the result back to the launcher.
        assertEquals(1106, unlock.requestCode);
    }

    @Test
    public void theToolsAppsAreChosenAndStored() throws Exception {
        ComponentName notes = installApp("org.notes", "Notes");
        Launcher launcher = startLauncher();
        broadcast(new Intent("com.cydarel.ACTION_LOTOOL_SELECT"));
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Launcher.REQUEST_TOOL_APPS, chooser.requestCode);
        // Returns the chosen apps as one flattened component followed by ";" under
        // intent_key_apps.
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_key_apps", notes.flattenToString() + ";"));
        // The returned string is stored exactly as it was received.
        assertEquals(notes.flattenToString() + ";", SettingsPrefs.getToolSelectedApps(context()));
    }
}
