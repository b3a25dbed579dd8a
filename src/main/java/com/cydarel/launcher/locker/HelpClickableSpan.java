package com.cydarel.launcher.locker;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Tappable text span that switches ChooseLockPattern to the help stage.
 */
final class HelpClickableSpan extends ClickableSpan {
    final ChooseLockPattern pattern;

    HelpClickableSpan(ChooseLockPattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final void onClick(View widget) {
        this.pattern.setStage(Stage.HelpScreen);
    }
}
