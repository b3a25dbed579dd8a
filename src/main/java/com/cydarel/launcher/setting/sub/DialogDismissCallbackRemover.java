/*
 * Stops a repeating handler callback when a dialog closes: on dismiss it removes every pending
 * post of the given runnable from the given handler.
 */
package com.cydarel.launcher.setting.sub;

import android.content.DialogInterface;
import android.os.Handler;

final class DialogDismissCallbackRemover implements DialogInterface.OnDismissListener {

    final FootMenuPreference preference;

    DialogDismissCallbackRemover(FootMenuPreference footMenuPreference, Handler handler, Runnable runnable) {
        this.preference = footMenuPreference;
        this.handler = handler;
        this.callback = runnable;
    }

    private final Handler handler;

    private final Runnable callback;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Removal matches by runnable instance, so other work queued on the same handler stays.
        this.handler.removeCallbacks(this.callback);
    }
}
