/*
 * A mutable container that the parser fills piece by piece. Each part object is created once with
 * the report, and its getter hands out that same instance, so writes through it change the report.
 * Forecast days are appended in order. Every value is a string, null until it is set.
 */
package com.cydarel.nicewidget.weather;

import java.util.ArrayList;
import java.util.List;

/**
 * A weather answer: its units, wind, atmosphere, sun times, the current condition and the days
 * of the forecast.
 */
public final class WeatherReport {
    public static final class Units {
        public String speed, pressure, distance, temperature;

        @Override
        public String toString() {
            return "speed=" + speed + " pressure=" + pressure + " distance=" + distance + " temperature=" + temperature;
        }
    }

    public static final class Wind {
        public String speed, direction, chill;

        @Override
        public String toString() {
            return "speed=" + speed + " direction=" + direction + " chill=" + chill;
        }
    }

    public static final class Atmosphere {
        public String pressure, rising, visibility, humidity;

        @Override
        public String toString() {
            return "pressure=" + pressure + " rising=" + rising + " visibility=" + visibility + " humidity=" + humidity;
        }
    }

    public static final class Astronomy {
        public String sunset, sunrise;

        @Override
        public String toString() {
            return "sunrise=" + sunrise + " sunset=" + sunset;
        }
    }

    public static final class Condition {
        public String date, temp, code, text;

        @Override
        public String toString() {
            return "date=" + date + " temp=" + temp + " code=" + code + " text=" + text;
        }
    }

    /**
     * The part objects are never replaced, so a reference taken from a getter stays valid for the
     * report's whole life.
     */
    private final Units units = new Units();
    private final Wind wind = new Wind();
    private final Atmosphere atmosphere = new Atmosphere();
    private final Astronomy astronomy = new Astronomy();
    private final Condition condition = new Condition();
    /**
     * getForecasts returns this list itself, not a copy, so changes made through it change the
     * report.
     */
    private final List<Forecast> forecasts = new ArrayList<Forecast>();

    public Units getUnits() {
        return units;
    }

    public Wind getWind() {
        return wind;
    }

    public Atmosphere getAtmosphere() {
        return atmosphere;
    }

    public Astronomy getAstronomy() {
        return astronomy;
    }

    public Condition getCondition() {
        return condition;
    }

    public void addForecast(Forecast forecast) {
        forecasts.add(forecast);
    }

    public List<Forecast> getForecasts() {
        return forecasts;
    }

    /** The temperature now with its unit, e.g. "21°C". */
    public String getTemperature() {
        // String concatenation prints an unset temp or unit as the text null. parseWeatherData
        // only passes on reports whose temp is set.
        return condition.temp + "°" + units.temperature;
    }

    @Override
    public String toString() {
        // Wind, atmosphere and astronomy are left out of this text.
        return condition + " " + units + " forecasts=" + forecasts;
    }
}
