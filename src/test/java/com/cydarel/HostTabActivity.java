package com.cydarel;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's TabActivity is Android's own: Robolectric's shadow of it makes a new, empty TabHost
 * instead of the one of the activity's layout, and runs no tab activities.
 */
@Implements(TabActivity.class)
public class HostTabActivity extends ShadowActivity {
}
