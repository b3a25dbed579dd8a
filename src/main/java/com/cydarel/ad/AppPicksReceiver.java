/*
 * Refreshes the picks list on two broadcasts. ".ACTION_UPDATE_APP_PICKS" reloads all picks.
 * "com.ljh.YEAH_UPDATE_ACTION", which YeahMobiService sends after saving offers, replaces the old
 * stored offers at the top of the list. Nothing happens while the adapter is null.
 */
package com.cydarel.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;

final class AppPicksReceiver extends BroadcastReceiver {
    final AdAppRecommendActivity activity;

    AppPicksReceiver(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), ".ACTION_UPDATE_APP_PICKS")) {
                if (activity.adapter != null) {
                    activity.reloadPicks();
                    activity.adapter.notifyDataSetChanged();
                }
            } else if (TextUtils.equals(intent.getAction(), "com.ljh.YEAH_UPDATE_ACTION")
                    && activity.adapter != null && activity.offers != null) {
                // The old stored offers are taken out first, so a repeated broadcast does not
                // stack duplicates.
                activity.offers.removeAll(activity.yeahOffers);
                activity.yeahOffers.clear();
                try {
                    // If parsing throws, yeahOffers stays the emptied list, so the old offers
                    // simply disappear.
                    activity.yeahOffers = YeahMobiService.loadOffers(activity.getApplicationContext());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Index 0 puts these offers ahead of all other picks.
                activity.offers.addAll(0, activity.yeahOffers);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
