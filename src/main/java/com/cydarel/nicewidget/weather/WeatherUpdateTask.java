/*
 * doInBackground loads the place, fetches the answer and test-parses it, returning the raw text or
 * null. onPostExecute runs on the main thread: it stores the text, broadcasts the update and
 * rebinds the view when there is one. The raw string is what gets stored, so a good answer is
 * parsed twice, once to check it and once to bind it.
 */
package com.cydarel.nicewidget.weather;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.cydarel.launcher.util.HttpClientUtils;

import java.io.IOException;

/**
 * Fetches the weather of the chosen place. A readable answer is stored, the launcher is told
 * (com.cydarel.ACTION_WEATHER_AUTO_UPDATE) and the view, if any, shows it; otherwise the stored
 * weather stays.
 */
final class WeatherUpdateTask extends AsyncTask<Void, Void, String> {
    final Context context;
    final View weatherView;

    WeatherUpdateTask(Context context, View weatherView) {
        // The application context is kept, so an activity that passes itself and then finishes, as
        // the place chooser does, is not held by the running task.
        this.context = context.getApplicationContext();
        this.weatherView = weatherView;
    }

    @Override
    protected String doInBackground(Void... params) {
        WeatherPlace place = WidgetWeatherActivity.loadPlace(context);
        if (place == null) {
            return null;
        }
        try {
            String answer = HttpClientUtils.doGet(WeatherApi.buildWeatherUrl(place), null);
            // An answer without a current temperature counts as a failure, so it never replaces
            // the stored answer.
            return WidgetWeatherActivity.parseWeatherData(answer) == null ? null : answer;
        } catch (IOException e) {
            Log.w("WeatherUpdateTask", "No weather for " + place.getCity(), e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String answer) {
        // Null covers no place, a failed fetch and an unreadable answer. The old answer and its
        // time stay, so isCacheStale keeps reporting stale.
        if (answer == null) {
            return;
        }
        WidgetWeatherActivity.saveWeatherCache(context, answer);
        context.sendBroadcast(new Intent("com.cydarel.ACTION_WEATHER_AUTO_UPDATE").setPackage(context.getPackageName()));
        if (weatherView != null) {
            WeatherViewHelper.bind(weatherView, WidgetWeatherActivity.parseWeatherData(answer));
        }
    }
}
