/*
 * Builds the search URL, fetches it and parses the places on a background thread. Any exception
 * becomes null. onPostExecute hands the list or null to showPlaces on the main thread, which tells
 * a failed search from an empty one.
 */
package com.cydarel.nicewidget.weather;

import android.os.AsyncTask;
import android.util.Log;

import com.cydarel.launcher.util.HttpClientUtils;

import java.util.List;

/** Asks the places service for the places named like the query; null when it cannot be read. */
final class PlaceSearchTask extends AsyncTask<String, Void, List<WeatherPlace>> {
    final WidgetWeatherActivity activity;

    PlaceSearchTask(WidgetWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<WeatherPlace> doInBackground(String... query) {
        try {
            // Only the first query string is used; execute is always given exactly one.
            return WeatherApi.parsePlaces(HttpClientUtils.doGet(WeatherApi.buildSearchUrl(query[0]), null));
        } catch (Exception e) {
            Log.w("PlaceSearchTask", "No places for " + query[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<WeatherPlace> places) {
        activity.showPlaces(places);
    }
}
