package com.cydarel.launcher;

import android.graphics.Rect;

/**
 * A view of the launcher's window that keeps clear of the system bars.
 */
interface InsetsListener {
    void applyInsets(Rect insets);
}
