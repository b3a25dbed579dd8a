/*
 * One listener is shared by both buttons: it sends the undo or redo button's click to the
 * activity's paint view by view id and ignores any other id.
 */
package com.cydarel.loscreenshot;

import android.view.View;

final class UndoRedoClickListener implements View.OnClickListener {
    final ScreenShotShow activity;

    UndoRedoClickListener(ScreenShotShow screenShotShow) {
        activity = screenShotShow;
    }

    @Override
    public final void onClick(View v) 
    { 
        switch(v.getId())
        {
        case R.id.undo_button:
            activity.paintView.undo();
            break;
        case R.id.redo_button:
            activity.paintView.redo();
            break;
        } 
    }
}
