package com.cydarel.loscreenshot.util;

import android.content.res.Resources;

/** The screen's density, for sizes given in dp. */
public final class ScreenMetrics {
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    private ScreenMetrics() {
    }
}
