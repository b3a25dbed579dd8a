/*
 * Shows a native ad inside a launcher widget. The constructor inflates the layout, creates the ad
 * object, registers this widget as the ad listener and starts loading. When the ad arrives,
 * onAdLoaded hides the top container and adds the rendered ad view to the bottom container. One
 * screen-on receiver is created in the constructor, registered on attach and unregistered on
 * detach, so every detach must follow an attach.
 */
package com.cydarel.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;

import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.LauncherWidgetView;

public class AdWidget extends LauncherWidgetView implements com.facebook.ads.AdListener {
    public static final String TAG = AdWidget.class.getName();
    private FrameLayout topContainer;
    private FrameLayout bottomContainer;
    private com.facebook.ads.NativeAd adView;
    private BroadcastReceiver screenReceiver;
    private Launcher launcher;

    public AdWidget(Context context) {
        super(context);
        // The context must be a Launcher; any other context makes this cast throw
        // ClassCastException.
        this.launcher = (Launcher) context;
        inflate(context, R.layout.facebook_ad_relayout, this);
        topContainer = (FrameLayout) findViewById(R.id.top_left_corner_container_ad);
        bottomContainer = (FrameLayout) findViewById(R.id.bottom_left_corner_container_ad);
        if (adView == null) {
            adView = new com.facebook.ads.NativeAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
        }
        adView.setAdListener((com.facebook.ads.AdListener) this);
        adView.loadAd();
        screenReceiver = new ScreenOnReceiver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on onAttachedToWindow having run first.
        getContext().unregisterReceiver(screenReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        // Registered on the context passed in, for the screen-on broadcast, while the widget is shown.
        getContext().registerReceiver(screenReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));
        super.onAttachedToWindow();
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdLoaded() {
        // GONE, so the top container takes no space.
        topContainer.setVisibility(View.GONE);
        // Builds the ad's view from the loaded ad, using the launcher as context and the
        // HEIGHT_100 template.
        View adViewLayout = com.facebook.ads.NativeAdView.render(this.launcher, adView, com.facebook.ads.NativeAdView.Type.HEIGHT_100);
        bottomContainer.addView(adViewLayout);
    }

    @Override
    public final void onError(com.facebook.ads.AdError error) {
        new StringBuilder("onError").append(error.getErrorMessage());
    }
}
