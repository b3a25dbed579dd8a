package com.cydarel.launcher.setting.pref;

/**
 * Dialog callback that asks for the device admin with the request code fixed at construction.
 */
final class GestureDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final GestureAndButtonsPrefActivity activity;
    private final int requestCode;

    GestureDialogCallback(final GestureAndButtonsPrefActivity activity,
            final int requestCode) {
        super();
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onPositive(final com.afollestad.materialdialogs.MaterialDialog dialog) {
        // The superclass callback runs first, then the admin is asked for.
        super.onPositive(dialog);
        GestureAndButtonsPrefActivity.requestDeviceAdmin(
                this.activity, this.activity, this.requestCode);
    }
}
