/*
 * Picasso target for one remote desktop icon, carrying the offer's id, name, package, track link,
 * icon URL and intent string until its bitmap arrives. On success these go with the bitmap into an
 * IconUpdateTask run on the launcher's UI thread. On success or failure it removes itself from the
 * receiver's iconLoads list, which kept it reachable during the load.
 */
package com.cydarel.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class BitmapLoadCallback implements Target {
    final LauncherBroadcastReceiver owner;
    private final String appName;
    private final String iconUrl;
    private final String intentStr;
    private final int id;

    private final String packageName;
    private final String trackLink;

    BitmapLoadCallback(LauncherBroadcastReceiver receiver, int id, String name, String pkg, String track, String url, String intent) {
        this.owner = receiver;
        this.id = id;
        this.appName = name;
        this.packageName = pkg;
        this.trackLink = track;
        this.iconUrl = url;
        this.intentStr = intent;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        owner.iconLoads.remove(this);
        owner.launcher.runOnUiThread(new IconUpdateTask(this, bitmap, this.id, this.appName, this.packageName, this.trackLink, this.iconUrl, this.intentStr));
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        // A failed load gets no placeholder and no retry; the reference is simply released.
        owner.iconLoads.remove(this);
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
