/*
 * Shows the searching status, then runs a PlaceSearchTask on the typed text; its result ends in
 * the activity's showPlaces, which replaces that status.
 */
package com.cydarel.nicewidget.weather;

import android.view.View;

/** Searches the places named like the typed text. */
final class PlaceSearchClickListener implements View.OnClickListener {
    final WidgetWeatherActivity activity;

    PlaceSearchClickListener(WidgetWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.status.setText(com.cydarel.R.string.weather_searching);
        new PlaceSearchTask(activity).execute(activity.searchEdit.getText().toString());
    }
}
