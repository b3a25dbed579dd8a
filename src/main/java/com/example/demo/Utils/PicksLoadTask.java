package com.example.demo.Utils;

import android.os.Handler;
import android.os.Looper;

import com.cydarel.launcher.util.HttpClientUtils;
import com.example.demo.model.AdOffer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the picks on its own thread, then runs again on the main thread, where the screen reads
 * the list: it fills the list and posts PicksLoadedEvent.
 */
final class PicksLoadTask implements Runnable {
    private final String url;
    private final List picks;
    private final int activityTag;
    private final List loaded = new ArrayList();

    PicksLoadTask(String url, List picks, int activityTag) {
        this.url = url;
        this.picks = picks;
        this.activityTag = activityTag;
    }

    @Override
    public void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            picks.addAll(loaded);
            EventBus.getDefault().post(new PicksLoadedEvent(activityTag));
            return;
        }
        try {
            JSONArray array = new JSONObject(HttpClientUtils.doGet(url, null)).getJSONArray("picks");
            for (int i = 0; i < array.length(); i++) {
                JSONObject pick = array.getJSONObject(i);
                AdOffer offer = new AdOffer();
                offer.pkgName = pick.optString("pkg_name");
                offer.title = pick.optString("title");
                offer.summary = pick.optString("summary");
                offer.imageUrl = pick.optString("icon");
                offer.marketUrl = pick.optString("market_url");
                loaded.add(offer);
            }
        } catch (Exception e) {
            loaded.clear();
        }
        new Handler(Looper.getMainLooper()).post(this);
    }
}
