package com.cydarel.nicewidget.weather;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cydarel.R;

/**
 * The weather view (layout weather_view): the temperature, the sky and the place, from the
 * stored answer. A tap chooses the place.
 */
public final class WeatherViewHelper {
    private WeatherViewHelper() {
    }

    /** Shows the stored weather; when it is an hour old, it is fetched again for the place. */
    public static void setup(Context context, View weatherView) {
        bind(weatherView, WidgetWeatherActivity.parseWeatherData(WidgetWeatherActivity.loadWeatherCache(context)));
        weatherView.setOnClickListener(new WeatherClickListener(context));
        if (WidgetWeatherActivity.isCacheStale(context)) {
            new WeatherUpdateTask(context, weatherView).execute();
        }
    }

    public static void bind(View weatherView, WeatherReport report) {
        TextView temp = (TextView) weatherView.findViewById(R.id.weather_temp);
        TextView text = (TextView) weatherView.findViewById(R.id.weather_text);
        TextView city = (TextView) weatherView.findViewById(R.id.weather_city);
        WeatherPlace place = WidgetWeatherActivity.loadPlace(weatherView.getContext());
        city.setText(place == null ? "" : place.getCity());
        if (report == null) {
            temp.setText("--");
            text.setText(R.string.weather_choose_place);
        } else {
            temp.setText(report.getTemperature());
            text.setText(report.getCondition().text);
        }
    }
}
