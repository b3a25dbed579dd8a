/*
 * A tap stores the place at the tapped position, starts a weather fetch with no view to refresh,
 * and closes the chooser.
 */
package com.cydarel.nicewidget.weather;

import android.view.View;
import android.widget.AdapterView;

/** Keeps the tapped place, fetches its weather and closes the chooser. */
final class PlaceClickListener implements AdapterView.OnItemClickListener {
    final WidgetWeatherActivity activity;

    PlaceClickListener(WidgetWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.places, which showPlaces keeps in the same order as the
        // adapter's rows.
        WidgetWeatherActivity.savePlace(activity, activity.places.get(position));
        new WeatherUpdateTask(activity, null).execute();
        activity.finish();
    }
}
