package com.cydarel;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's TabHost and its tab specs are Android's own: Robolectric's shadows of them only
 * record tabs and find the tab bar through the activity, which fails while a layout is inflated.
 */
@Implements(TabHost.class)
public class HostTabHost extends ShadowViewGroup {
    /** Tab specs are Android's own too. */
    @Implements(TabHost.TabSpec.class)
    public static class HostTabSpec {
    }
}
