/*
 * Turns a device location, a place search text or a saved place into request URLs for Yahoo's
 * place and weather services, and parses what those services send back. parsePlaces reads a JSON
 * place list into WeatherPlace objects, whose city and country buildWeatherUrl later puts into a
 * YQL weather query. parseWeather walks the XML weather answer once with a pull parser and fills
 * one WeatherReport. The static units field is shared state that buildWeatherUrl reads on each
 * call, so changing it affects only URLs built afterwards.
 */
package com.cydarel.nicewidget.weather;

import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds Yahoo request URLs and parses their responses.
 *
 */
public final class WeatherApi {

    /**
     * Temperature unit used in weather queries
     */
    public static String units = "c";

    /**
     * Returns the URL used for resolving world place or geolocation to woeid
     *
     * @param location The latitude and longitude are extracted from
     * this param.
     * @return The URL used for resolving world place or geolocation to woeid
     */
    public static String buildLocationUrl(Location location) {
        // The coordinates go into the place query as "lat,lon" in Double's default text form, so a
        // location at 51.5, -0.12 gives .q('51.5,-0.12'), and the answer is requested as JSON.
        StringBuilder url = new StringBuilder();
        url.append("http://where.yahooapis.com/v1/places");
        url.append(".q('");
        url.append(location.getLatitude()).append(",").append(location.getLongitude());
        url.append("')?");
        url.append("appid=YOUR_YAHOO_APP_ID");
        url.append("&format=json");
        return url.toString();
    }

    /**
     * Returns the URL used for resolving Yahoo woeid to weather report in
     * XML format
     *
     * @param place The city, country is extracted from this param.
     * @return The URL used for resolving Yahoo woeid to weather report in
     *         XML format
     */
    public static String buildWeatherUrl(WeatherPlace place) {
        // The inner format builds the place text as "city, country", so Paris and France give
        // text="Paris, France"; units is joined into the pattern itself, so with the default "c"
        // the query ends in u='c'.
        String yql = String
                .format(
                        "select * from weather.forecast where woeid in (select woeid from geo.places(1) where text=\"%s\") and u='"
                                + units + "'",
                        String.format("%1$s, %2$s", place.getCity(), place.getCountry()));

        // Uri.encode percent-encodes the whole YQL statement, including spaces, double quotes,
        // commas and the = sign, so it fits in the single q parameter; letters, digits and
        // _-!.~'()* stay as they are.
        return String.format("https://query.yahooapis.com/v1/public/yql?q=%s&format=xml",
                Uri.encode(yql));
    }

    /**
     * Returns a search URL used to get a list of places using
     * the autocomplete API.
     *
     * @param query The query
     * @return a search URL used to get a list of places using
     * the autocomplete API.
     */
    public static String buildSearchUrl(String query) {
        // Each run of characters that is neither a word character nor a space is dropped; in
        // Java's default regex mode \w covers only ASCII letters, digits and underscore, so "St.
        // Louis!" becomes "St Louis" and accented letters are removed too.
        String cleanQuery = query.replaceAll("[^\\w ]+", "");
        // After the previous step only letters, digits, underscores and spaces remain, so spaces
        // are the only characters left to encode: "St Louis" becomes "St%20Louis".
        cleanQuery = cleanQuery.replaceAll(" ", "%20");
        final StringBuilder url = new StringBuilder();
        url.append("http://where.yahooapis.com/v1/places");
        url.append(".q('");
        // %2A is the percent-encoded asterisk, so "St Louis" ends up as
        // .q('St%20Louis%2A');count=10 before the appid and format parameters.
        url.append(cleanQuery).append("%2A');count=10");
        url.append("?appid=YOUR_YAHOO_APP_ID");
        url.append("&format=json");
        return url.toString();
    }

    /**
     * Parses the Yahoo GeoPlanet API json response for woeid
     * and place name from world places data.
     *
     * @param response The json response
     * @throws org.json.JSONException Exception on JSON error
     * @return a list of place name and location id
     */
    public static List parsePlaces(String response) throws JSONException {
        // The raw list holds only WeatherPlace objects; an empty "place" array gives an empty
        // list, while a missing "places" object or "place" array throws JSONException.
        List list = new ArrayList();
        WeatherPlace place;
        try {
            JSONObject json = new JSONObject(response);
            JSONObject places = json.getJSONObject("places");
            JSONArray placeArray = places.getJSONArray("place");
            for (int j = 0; j < placeArray.length(); j++) {
                place = new WeatherPlace();
                JSONObject entry = placeArray.getJSONObject(j);
                // Country is required: if an entry lacks it, getString throws and the whole parse
                // fails instead of skipping that one entry.
                place.setCountry(entry.getString("country"));
                // Both locality1 and woeid are read before either setter runs, so when either key
                // is missing the fallback starts from a place holding only its country, never a
                // mix of locality and admin values.
                try {
                    final String locality = entry.getString("locality1");
                    final String woeid = entry.getString("woeid");
                    place.setCity(locality);
                    place.setWoeid(woeid);
                } catch (Exception ex) {
                    // Fallback for entries without a locality: the admin1 name and the woeid
                    // inside the "admin1 attrs" object are used instead; if these are missing too,
                    // the JSONException is not caught here and ends the whole parse.
                    final String admin = entry.getString("admin1");
                    final String adminWoeid = entry.getJSONObject("admin1 attrs").getString("woeid");
                    place.setCity(admin);
                    place.setWoeid(adminWoeid);
                }
                list.add(place);
            }
        } catch (JSONException e) {
            throw e;
        }
        return list;
    }

    /**
     * Parses the Yahoo Weather API XML response for weather data.
     *
     * @param response The XML response from the Yahoo Weather API.
     * @throws java.io.IOException IO exception
     * @throws org.xmlpull.v1.XmlPullParserException XML pull parser exception
     * @return The current weatherData for the given location, or null for an empty response.
     */
    public static WeatherReport parseWeather(String response) throws IOException, XmlPullParserException {
        // A null or empty body gives null rather than an empty WeatherReport, so callers must
        // check for null.
        if (response == null || response.equals("")) {
            return null;
        }
        WeatherReport report = new WeatherReport();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(response.getBytes()), "UTF-8");
        int eventType = parser.getEventType();
        // A single pass over the document: only START_TAG events are acted on, matched by element
        // name, and every other event is skipped until END_DOCUMENT; malformed XML makes next()
        // throw XmlPullParserException out of this method.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // Units, wind, atmosphere, astronomy and condition each fill one sub-object of
                    // report: attributes are copied by name, unknown ones are ignored, a missing
                    // one leaves its field as it was, and if the element appears twice the later
                    // values overwrite the earlier ones.
                    if ("units".equals(parser.getName())) {
                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            if ("speed".equals(parser.getAttributeName(i))) {
                                report.getUnits().speed = parser.getAttributeValue(i);
                            } else if ("pressure".equals(parser.getAttributeName(i))) {
                                report.getUnits().pressure = parser.getAttributeValue(i);
                            } else if ("distance".equals(parser.getAttributeName(i))) {
                                report.getUnits().distance = parser.getAttributeValue(i);
                            } else if ("temperature".equals(parser.getAttributeName(i))) {
                                report.getUnits().temperature = parser.getAttributeValue(i);
                            }
                        }
                        Log.e("units", report.getUnits().toString());
                    } else if ("wind".equals(parser.getName())) {
                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            if ("speed".equals(parser.getAttributeName(i))) {
                                report.getWind().speed = parser.getAttributeValue(i);
                            } else if ("direction".equals(parser.getAttributeName(i))) {
                                report.getWind().direction = parser.getAttributeValue(i);
                            } else if ("chill".equals(parser.getAttributeName(i))) {
                                report.getWind().chill = parser.getAttributeValue(i);
                            }
                        }
                        Log.e("wind", report.getWind().toString());
                    } else if ("atmosphere".equals(parser.getName())) {
                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            if ("pressure".equals(parser.getAttributeName(i))) {
                                report.getAtmosphere().pressure = parser.getAttributeValue(i);
                            } else if ("rising".equals(parser.getAttributeName(i))) {
                                report.getAtmosphere().rising = parser.getAttributeValue(i);
                            } else if ("visibility".equals(parser.getAttributeName(i))) {
                                report.getAtmosphere().visibility = parser.getAttributeValue(i);
                            } else if ("humidity".equals(parser.getAttributeName(i))) {
                                report.getAtmosphere().humidity = parser.getAttributeValue(i);
                            }
                        }
                        Log.e("atmosphere", report.getAtmosphere().toString());
                    } else if ("astronomy".equals(parser.getName())) {
                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            if ("sunset".equals(parser.getAttributeName(i))) {
                                report.getAstronomy().sunset = parser.getAttributeValue(i);
                            } else if ("sunrise".equals(parser.getAttributeName(i))) {
                                report.getAstronomy().sunrise = parser.getAttributeValue(i);
                            }
                        }
                        Log.e("astronomy", report.getAstronomy().toString());
                    } else if ("condition".equals(parser.getName())) {
                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            if ("date".equals(parser.getAttributeName(i))) {
                                report.getCondition().date = parser.getAttributeValue(i);
                            } else if ("temp".equals(parser.getAttributeName(i))) {
                                report.getCondition().temp = parser.getAttributeValue(i);
                            } else if ("code".equals(parser.getAttributeName(i))) {
                                String code = parser.getAttributeValue(i);
                                // An empty code leaves the condition code as it was, so an empty
                                // attribute cannot replace a value already stored in the report.
                                if (code != null && !code.equals("")) {
                                    report.getCondition().code = code;
                                }
                            } else if ("text".equals(parser.getAttributeName(i))) {
                                report.getCondition().text = parser.getAttributeValue(i);
                            }
                        }
                        Log.e("condition", report.getCondition().toString());
                    } else if ("forecast".equals(parser.getName())) {
                        // Unlike the sections above, each forecast element gets a new Forecast
                        // built with the report and is appended with addForecast, so three
                        // forecast elements give three entries in document order.
                        Forecast forecast = new Forecast(report);
                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            if ("date".equals(parser.getAttributeName(i))) {
                                forecast.date = parser.getAttributeValue(i);
                            } else if ("code".equals(parser.getAttributeName(i))) {
                                String code = parser.getAttributeValue(i);
                                // The same rule as the condition code: an empty code does not
                                // overwrite forecast.code.
                                if (code != null && !code.equals("")) {
                                    forecast.code = code;
                                }
                            } else if ("text".equals(parser.getAttributeName(i))) {
                                forecast.text = parser.getAttributeValue(i);
                            } else if ("high".equals(parser.getAttributeName(i))) {
                                forecast.high = parser.getAttributeValue(i);
                            } else if ("low".equals(parser.getAttributeName(i))) {
                                forecast.low = parser.getAttributeValue(i);
                            } else if ("day".equals(parser.getAttributeName(i))) {
                                forecast.day = parser.getAttributeValue(i);
                            }
                        }
                        Log.e("forecast", forecast.toString());
                        report.addForecast(forecast);
                    }
                    break;

                default:
                    break;
            }

            eventType = parser.next();
        }
        // A document with none of the known elements still returns a non-null report with its
        // default values.
        return report;
    }

}
