package com.cydarel.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarel.launcher.R;
import com.example.demo.adUtils.BatMobiAdService;
import com.example.demo.model.AdOffer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * The "lucky" ad screen: one source at a time, the Facebook ad ("FB"), the ad network's offers
 * ("BAT") or the stored offers ("yeah"), else the default display; the button and a 30 s cycle
 * shuffle it again.
 */
public class ShuffleActivity extends Activity {
    static final long RELOAD_DELAY = 30000;

    final Handler handler = new ShuffleMessageHandler(this);
    ShuffleAdLoader fbLoader;
    TimerTask batTask;
    TimerTask fbTask;
    ViewGroup adContainer;
    String currentSource;
    private final Timer timer = new Timer("ShuffleLoader");
    private ShuffleRefreshTask reloadTask;
    private TextView offerView;
    private View defaultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shuffle);
        adContainer = (ViewGroup) findViewById(R.id.shuffle_ad_container);
        offerView = (TextView) findViewById(R.id.shuffle_offer);
        defaultView = findViewById(R.id.shuffle_default);
        findViewById(R.id.shuffle_button).setOnClickListener(new ShuffleClickListener(this));
        fbLoader = new ShuffleAdLoader(this);
        fbLoader.load();
        // The ad network's offers show first, after a moment.
        handler.sendEmptyMessage(100);
        scheduleReload(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        super.onDestroy();
    }

    /** Asks the sources again: the Facebook ad (reloaded when none is loaded) and the ad network's offers. */
    void refreshAds() {
        fbTask = new ShuffleLoadTask(this, true);
        batTask = new ShuffleLoadTask(this, false);
        timer.schedule(fbTask, 0);
        timer.schedule(batTask, 0);
    }

    /** The next shuffle, RELOAD_DELAY from now; a pending one is dropped. */
    static void scheduleReload(ShuffleActivity activity) {
        activity.handler.removeCallbacks(activity.reloadTask);
        activity.reloadTask = new ShuffleRefreshTask(activity);
        activity.handler.postDelayed(activity.reloadTask, RELOAD_DELAY);
    }

    /**
     * Shows the source; a source with nothing to show gives way to the stored offers, then to the
     * default display.
     */
    void showAd(String source) {
        currentSource = source;
        boolean fb = "FB".equals(source) && adContainer.getChildCount() > 0;
        AdOffer offer = null;
        if ("BAT".equals(source)) {
            offer = first(BatMobiAdService.getAds(this, false));
        }
        if (!fb && offer == null) {
            try {
                offer = first(YeahMobiService.loadOffers(this));
            } catch (JSONException e) {
                // No stored offers yet.
            }
        }
        adContainer.setVisibility(fb ? View.VISIBLE : View.GONE);
        offerView.setVisibility(!fb && offer != null ? View.VISIBLE : View.GONE);
        defaultView.setVisibility(!fb && offer == null ? View.VISIBLE : View.GONE);
        if (!fb && offer != null) {
            offerView.setText(offer.appName);
            offerView.setOnClickListener(new ShuffleOfferClickListener(this, offer));
        }
    }

    private static AdOffer first(List offers) {
        return offers.isEmpty() ? null : (AdOffer) offers.get(0);
    }
}
