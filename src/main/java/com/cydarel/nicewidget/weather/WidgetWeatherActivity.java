package com.cydarel.nicewidget.weather;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the weather's place: a search lists the matching places, and a tap on one keeps it and
 * fetches its weather. Also keeps the place and the last weather answer.
 */
public class WidgetWeatherActivity extends Activity {
    private static final String PREFS = "weather_pref";
    private static final long STALE_MS = 60 * 60 * 1000L;

    EditText searchEdit;
    TextView status;
    ArrayAdapter<String> adapter;
    List<WeatherPlace> places = new ArrayList<WeatherPlace>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity);
        searchEdit = (EditText) findViewById(R.id.weather_search_edit);
        status = (TextView) findViewById(R.id.weather_status);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.weather_place_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new PlaceClickListener(this));
        findViewById(R.id.weather_search_button).setOnClickListener(new PlaceSearchClickListener(this));
    }

    /** The places found; null when the search failed. */
    void showPlaces(List<WeatherPlace> found) {
        places = found == null ? new ArrayList<WeatherPlace>() : found;
        adapter.clear();
        for (WeatherPlace place : places) {
            adapter.add(place.getCity() + ", " + place.getCountry());
        }
        status.setText(found == null ? R.string.weather_search_failed
                : found.isEmpty() ? R.string.weather_no_place : R.string.weather_choose_place);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void savePlace(Context context, WeatherPlace place) {
        prefs(context).edit().putString("woeid", place.getWoeid()).putString("city", place.getCity())
                .putString("country", place.getCountry()).commit();
    }

    /** The chosen place, or null before one is chosen. */
    static WeatherPlace loadPlace(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains("city")) {
            return null;
        }
        WeatherPlace place = new WeatherPlace();
        place.setWoeid(sp.getString("woeid", null));
        place.setCity(sp.getString("city", null));
        place.setCountry(sp.getString("country", null));
        return place;
    }

    /** The last weather answer (XML), or null. */
    public static String loadWeatherCache(Context context) {
        return prefs(context).getString("weather_cache", null);
    }

    public static void saveWeatherCache(Context context, String answer) {
        prefs(context).edit().putString("weather_cache", answer)
                .putLong("weather_time", System.currentTimeMillis()).commit();
    }

    /** A place is chosen and its weather is missing or an hour old. */
    static boolean isCacheStale(Context context) {
        return loadPlace(context) != null
                && System.currentTimeMillis() - prefs(context).getLong("weather_time", 0) > STALE_MS;
    }

    /** The report in a weather answer, or null when it holds no current temperature. */
    public static WeatherReport parseWeatherData(String answer) {
        try {
            WeatherReport report = WeatherApi.parseWeather(answer);
            return report == null || report.getCondition().temp == null ? null : report;
        } catch (Exception e) {
            return null;
        }
    }
}
