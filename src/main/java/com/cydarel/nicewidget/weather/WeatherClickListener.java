/*
 * WeatherViewHelper.setup sets this on the weather view. A tap starts the place chooser with
 * NEW_TASK, since the context given may not be an activity.
 */
package com.cydarel.nicewidget.weather;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Opens the place chooser. */
final class WeatherClickListener implements View.OnClickListener {
    final Context context;

    WeatherClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, WidgetWeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
