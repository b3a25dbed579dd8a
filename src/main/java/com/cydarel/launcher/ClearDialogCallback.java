package com.cydarel.launcher;

import android.content.Context;

import com.afollestad.materialdialogs.f;

final class ClearDialogCallback extends com.afollestad.materialdialogs.k {
    private final Context context;

    ClearDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void a(f dialog) {
        // The base handling runs first, and the clearing itself is left to onClearConfirmed.
        super.a(dialog);
        LauncherSetting.onClearConfirmed(this.context);
    }
}
