/*
 * Clickable text span that switches the choose-pattern activity to its HelpScreen stage when
 * tapped.
 */
package com.cydarel.launcher.locker;

import android.text.style.ClickableSpan;
import android.view.View;

final class HelpClickableSpan extends ClickableSpan {
    final ChooseLockPattern activity;

    HelpClickableSpan(ChooseLockPattern activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View widget) {
        this.activity.setStage(Stage.HelpScreen);
    }
}
