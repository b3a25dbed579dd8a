/*
 * On a tap, flips the cell's switch through SwitchUtils and then redraws the icon from the state
 * read just afterwards. Switches that change asynchronously are redrawn again when their state
 * broadcast arrives.
 */
package com.cydarel.switchwidget;

import android.view.View;

import com.cydarel.switchwidget.util.SwitchUtils;

/** Flips the cell's switch and shows its new state. */
final class SwitchClickListener implements View.OnClickListener {
    final SwitchViewImageView view;

    SwitchClickListener(SwitchViewImageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SwitchUtils.toggle(view.getContext(), view.switchName);
        view.refresh();
    }
}
