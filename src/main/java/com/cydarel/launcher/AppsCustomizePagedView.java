package com.cydarel.launcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app drawer's pages.
 */
public class AppsCustomizePagedView extends PagedView {
    /** True: every newly installed app gets a desktop icon; false: only the games do. */
    static boolean addAllNewApps = true;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
