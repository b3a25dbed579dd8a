/*
 * Dialog button callback whose positive handler only forwards to the base ButtonCallback and adds
 * no behaviour.
 */
package com.cydarel.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class DialogHookAdapter extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
  @Override
  public final void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);
  }
}
