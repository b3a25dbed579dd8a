/*
 * Holds one place's woeid, country and city, as filled by WeatherApi.parsePlaces and read by
 * buildWeatherUrl, plus a level and a place name; the fields start null or zero.
 */
package com.cydarel.nicewidget.weather;

/**
 * The WeatherPlace object contains the city, country and woeid.
 *
 */
public final class WeatherPlace {

    // location id
    private String woeid = null;

    String country = null;

    // locality1
    String city = null;

    private int level = 0;

    private String placeName = null;

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return level;
    }

    public final void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public final String getPlaceName() {
        return placeName;
    }

    public final void setWoeid(String woeid) {
        this.woeid = woeid;
    }

    public final String getWoeid() {
        return woeid;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getCountry() {
        return country;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getCity() {
        return city;
    }

    @Override
    public final String toString() {
        // Fields are joined with no separators and nulls print as "null", so woeid "12", country
        // "UK", no city and level 0 give "12UKnull0null".
        StringBuilder res = new StringBuilder();
        res.append(woeid).append(country).append(city).append(level).append(placeName);
        return res.toString();
    }

}
