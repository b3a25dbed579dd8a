/*
 * Gives virtual-key haptic feedback on the tapped view, then starts voice search through the
 * search widget, which handles the case where no voice activity is found.
 */
package com.cydarel.lowidget;

import android.view.HapticFeedbackConstants;
import android.view.View;

final class VoiceClickListener implements View.OnClickListener {

    private final SearchWidgetView searchWidget;

    VoiceClickListener(SearchWidgetView searchWidgetView) {
        this.searchWidget = searchWidgetView;
    }

    @Override
    public void onClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        searchWidget.startVoiceSearch();
    }
}
