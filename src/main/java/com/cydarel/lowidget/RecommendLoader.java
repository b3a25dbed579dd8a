/*
 * Fetches recommendation data into the static field that every RecommendView shares, applies it,
 * then asks the view to update. A JSON error while applying is printed, and the update still runs.
 */
package com.cydarel.lowidget;

import com.cydarel.ad.AdAppRecommendActivity;

import org.json.JSONException;

final class RecommendLoader implements Runnable {

    private final RecommendView recommendView;

    RecommendLoader(RecommendView recommendView) {
        this.recommendView = recommendView;
    }

    @Override
    public void run() {
        RecommendView.recommendData = AdAppRecommendActivity.fetchRecommendData(recommendView.context);

        try {
            AdAppRecommendActivity.applyRecommendData(recommendView.context, RecommendView.recommendData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        recommendView.updateViews();
    }
}
