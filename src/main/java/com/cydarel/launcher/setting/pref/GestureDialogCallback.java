package com.cydarel.launcher.setting.pref;

/**
 * Dialog callback that passes the position fixed at construction to the activity's gesture
 * selection handler.
 */
final class GestureDialogCallback extends com.afollestad.materialdialogs.k {
    final GestureAndButtonsPrefActivity activity;
    private final int position;

    GestureDialogCallback(final GestureAndButtonsPrefActivity activity,
            final int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void a(final com.afollestad.materialdialogs.f dialog) {
        // The superclass callback runs first, then the selection is handled.
        super.a(dialog);
        GestureAndButtonsPrefActivity.handleGestureSelection(
                this.activity, this.activity, this.position);
    }
}
