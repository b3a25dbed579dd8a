package com.example.demo.model;

import com.facebook.ads.NativeAd;

/**
 * One offer or pick shown by the app-picks screens: stored offers (type 5), own picks (0), ad
 * network offers (1) and native ads (4).
 */
public class AdOffer {
    public int type;
    public String appName;
    public String pkgName;
    public String title;
    public String description;
    public String summary;
    public String subtitle;
    /** The icon's address in the app-picks list. */
    public String icon;
    /** The image's address in the grids. */
    public String imageUrl;
    public String defaultIconUrl;
    public boolean iconChanged;
    /** What the picks service keeps for the package. */
    public String pickInfo;
    public String trackLink;
    /** Opened when there is no track link. */
    public String fallbackLink;
    public String marketUrl;
    /** The native ad behind a type 4 row. */
    public NativeAd nativeAd;
    private double rating;

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }
    /** The offer's tags. */
    public java.util.List<String> tags = new java.util.ArrayList<String>();
}
