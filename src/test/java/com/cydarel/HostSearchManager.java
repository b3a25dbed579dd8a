package com.cydarel;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;

/**
 * The host's search service. Robolectric's own has no global search activity; this one, as
 * Android's, names the installed activity that takes the global search action, or none.
 */
@Implements(SearchManager.class)
public class HostSearchManager extends ShadowSearchManager {
    @Implementation
    protected ComponentName getGlobalSearchActivity() {
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
                new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH), PackageManager.MATCH_DEFAULT_ONLY);
        return found.isEmpty() ? null
                : new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }
}
