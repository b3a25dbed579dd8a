package com.cydarel.launcher;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

// debug log dialog callback
final class DebugLogDialogCallback extends k {
    /**
     * Only delegates to the superclass implementation with the same dialog argument.
     */
    @Override
    public final void a(final f dialog) {
        super.a(dialog);
    }

    DebugLogDialogCallback(final DebugLogChangeListener changeListener) {
        super();
        parent = changeListener;
    }

    private final DebugLogChangeListener parent;
}
