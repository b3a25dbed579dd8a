package com.example.demo.picks;

import android.text.TextUtils;

import com.cydarel.ad.AdAppRecommendActivity;
import com.cydarel.adtrack.AdStatsManager;
import com.example.demo.model.AdOffer;

/** A tapped pick opens its store page, and the click is kept for the install attribution. */
final class OfferClickListener implements com.example.demo.adapter.ItemSelectListener {
    final PicksFragment fragment;

    OfferClickListener(PicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        AdOffer offer = (AdOffer) fragment.items.get(position - fragment.adapter.headers.size());
        String link = TextUtils.isEmpty(offer.marketUrl) ? offer.trackLink : offer.marketUrl;
        if (!TextUtils.isEmpty(link)) {
            AdAppRecommendActivity.openUrl(fragment.context, link, null);
        }
        // 11 is the type of the picks list of this module ("lib_appPick").
        AdStatsManager.getInstance(fragment.context).recordAdStats(offer.pkgName, 11, offer.type);
    }
}
