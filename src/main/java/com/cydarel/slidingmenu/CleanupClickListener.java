package com.cydarel.slidingmenu;

import android.view.View;

/**
 * The clean button; a second tap while a clean runs is ignored.
 */
final class CleanupClickListener implements View.OnClickListener {
    final CleanupToolView owner;

    CleanupClickListener(CleanupToolView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.scanning) {
            owner.startCleanup();
        }
    }
}
