/*
 * Routes clicks from the main screen's three buttons by view id. Start launches the screenshot
 * service, swaps the start button for stop, shows the status text, persists the enabled flag and
 * listens for the stop broadcast. Stop hands over to the activity's shutdown path, and view opens
 * an image viewer.
 */
package com.cydarel.loscreenshot;

import android.content.Intent;
import android.view.View;

import com.cydarel.loscreenshot.service.ScreenShotService;

final class ActivityClickListener implements View.OnClickListener {
    final LOScreenShotActivity activity;

    ActivityClickListener(LOScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.start:
            Intent intent = new Intent(activity, ScreenShotService.class);
            activity.startService(intent);
            activity.startButton.setVisibility(View.GONE);
            activity.stopButton.setVisibility(View.VISIBLE);
            activity.statusText.setVisibility(View.VISIBLE);
            // commit() writes the flag synchronously, so onCreate can restore the running state
            // from it the next time the screen opens.
            activity.prefs.edit().putBoolean(ScreenShotService.KEY_ENABLED, true).commit();
            activity.registerStopReceiver();
            break;
        case R.id.stop:
            activity.stopScreenshotService();
            break;
        case R.id.view:
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setType("image/*");
            activity.startActivity(viewIntent);
            break;
        }
    }
}
