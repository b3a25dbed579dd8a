package com.cydarel.launcher;

import com.afollestad.materialdialogs.f;

final class DialogHookAdapter extends com.afollestad.materialdialogs.k {
  @Override
  public final void a(f dialog) {
    super.a(dialog);
  }
}
