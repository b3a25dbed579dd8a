/*
 * A plain holder of one forecast day's strings, each null until set and tied to its report;
 * toString prints day, date, low-high, text, then (code).
 */
package com.cydarel.nicewidget.weather;

/** One day of a report's forecast. */
public final class Forecast {
    final WeatherReport report;
    public String date, code, text, high, low, day;

    public Forecast(WeatherReport report) {
        this.report = report;
    }

    @Override
    public String toString() {
        return day + " " + date + " " + low + "-" + high + " " + text + " (" + code + ")";
    }
}
