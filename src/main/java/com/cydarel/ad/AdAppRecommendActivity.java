package com.cydarel.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.launcher.R;
import com.cydarel.launcher.util.AppUtils;
import com.example.demo.adUtils.AppPicksConfigService;
import com.example.demo.adUtils.BatMobiAdService;
import com.example.demo.model.AdOffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app picks of the store's APPS tab: the stored offers on top, then the own picks and the ad
 * network's offers. A tap opens the offer (AppPickClickListener).
 */
public class AdAppRecommendActivity extends Activity {
    private static final String TAG = "AdAppRecommend";
    /** After this long the wait dialog gives up resolving the click link and opens it as it is. */
    static final long OFFER_TIMEOUT = 10000;

    LayoutInflater inflater;
    ArrayList offers = new ArrayList();
    ArrayList yeahOffers = new ArrayList();
    AppPicksAdapter adapter;
    /** The browser's user agent, with which click links are followed. */
    String userAgent;
    /** The advertising id, once AdIdLoadRunnable has read it. */
    String advertisingId;
    /** Where the list shows: 101, the store's APPS tab. */
    int sourceId = 101;
    private AppPicksReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_app_recommend);
        ListView list = (ListView) findViewById(R.id.app_picks_list);
        list.setEmptyView(findViewById(R.id.app_picks_empty));
        userAgent = DeviceInfo.getUserAgent(this);
        try {
            yeahOffers = YeahMobiService.loadOffers(this);
        } catch (JSONException e) {
            // No stored offers yet.
        }
        offers.addAll(yeahOffers);
        reloadPicks();
        adapter = new AppPicksAdapter(this, this);
        list.setAdapter(adapter);
        receiver = new AppPicksReceiver(this);
        IntentFilter filter = new IntentFilter(".ACTION_UPDATE_APP_PICKS");
        filter.addAction("com.ljh.YEAH_UPDATE_ACTION");
        registerReceiver(receiver, filter);
        new Thread(new AdIdLoadRunnable(this), "AdIdLoadRunnable").start();
        if (YeahMobiService.shouldRefreshOffers(this)) {
            YeahMobiService.startYeahService(this);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** Reads the own picks (type 0) and the ad network's offers (type 1) again, behind the stored offers. */
    void reloadPicks() {
        offers.retainAll(yeahOffers);
        try {
            addPicks(AppPicksConfigService.getConfig(), offers);
        } catch (JSONException e) {
            Log.w(TAG, "Bad picks config", e);
        }
        offers.addAll(BatMobiAdService.getAds(this, false));
    }

    /** Opens a link with the app that takes it: the store for store links, else the browser. */
    public static void openUrl(Context context, String url, String userAgent) {
        AppUtils.openUrl(context, url);
    }

    /**
     * Follows the click link (or the fallback link when there is none) to where its redirects end,
     * behind a "please wait" dialog, and opens that. After OFFER_TIMEOUT the link opens unresolved;
     * cancelling the dialog ends it all.
     */
    static void openOffer(AdAppRecommendActivity activity, String userAgent, String trackLink, String fallbackLink, int type) {
        String url = TextUtils.isEmpty(trackLink) ? fallbackLink : trackLink;
        Context context = activity.getApplicationContext();
        MaterialDialog dialog = new MaterialDialog.Builder(activity).title(R.string.app_picks_wait_title).content(R.string.app_picks_wait).show();
        Timer timer = new Timer("ResolveUrlTimeout");
        ResolveUrlTask task = new ResolveUrlTask(dialog, context, timer, userAgent);
        dialog.setOnCancelListener(new CancelTaskListener(task));
        task.execute(new String[]{url, userAgent});
        timer.schedule(new DialogTimeoutTask(task, dialog, context, url, userAgent), OFFER_TIMEOUT);
    }

    /** The offers of the picks widgets, as the last recommendation data gave them. */
    public static final ArrayList<AdOffer> recommendOffers = new ArrayList<AdOffer>();

    /** The recommendation data: the picks config of the offer service (none when it has none). */
    public static String fetchRecommendData(Context context) {
        return AppPicksConfigService.getConfig();
    }

    /** The offers of the data, for the picks widgets; no data, no offers. */
    public static void applyRecommendData(Context context, String data) throws JSONException {
        recommendOffers.clear();
        addPicks(data, recommendOffers);
    }

    /** The offers of a picks config ({"picks": [...]}), added to the list; none without a config. */
    private static void addPicks(String config, List<AdOffer> into) throws JSONException {
        if (config == null) {
            return;
        }
        JSONArray picks = new JSONObject(config).getJSONArray("picks");
        for (int i = 0; i < picks.length(); i++) {
            JSONObject pick = picks.getJSONObject(i);
            AdOffer offer = new AdOffer();
            offer.pkgName = pick.optString("pkg_name");
            offer.appName = offer.title = pick.optString("title");
            offer.description = pick.optString("summary");
            offer.icon = pick.optString("icon");
            offer.trackLink = pick.optString("market_url");
            into.add(offer);
        }
    }

    /** An offer of a picks widget: its link, or the picks screen when it has none. */
    public static void openRecommendPage(Context context, int contentType, String title, String url, int typeCode) {
        if (TextUtils.isEmpty(url)) {
            context.startActivity(new Intent(context, AdAppRecommendActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            openUrl(context, url, null);
        }
    }
}
