/*
 * Handles a tap on an offer image: opens the recommend page for the offer's title, track link and
 * type in the owning recommend view's context and content type, then records an ad stat with code
 * 4 for the offer's package and type. The offer is read from the image load task, which attaches
 * this listener only when its offer is non-null.
 */
package com.cydarel.lowidget;

import android.view.View;

import com.cydarel.ad.AdAppRecommendActivity;
import com.cydarel.adtrack.AdStatsManager;

final class OfferClickListener implements View.OnClickListener {

    private final ImageLoadTask imageLoadTask;

    OfferClickListener(ImageLoadTask loadTask) {
        this.imageLoadTask = loadTask;
    }

    @Override
    public void onClick(View v) {
        if (imageLoadTask.offer.trackLink != null && !"".equals(imageLoadTask.offer.trackLink)) {
            AdAppRecommendActivity.openRecommendPage(imageLoadTask.recommendView.context, imageLoadTask.recommendView.contentType,
                    imageLoadTask.offer.title,
                    imageLoadTask.offer.trackLink, imageLoadTask.offer.type);

            AdStatsManager.getInstance(imageLoadTask.recommendView.context).recordAdStats(imageLoadTask.offer.pkgName, 4, imageLoadTask.offer.type);
        } else {
            AdAppRecommendActivity.openRecommendPage(imageLoadTask.recommendView.context,
                    imageLoadTask.recommendView.contentType,
                    imageLoadTask.offer.title,
                    imageLoadTask.offer.trackLink, imageLoadTask.offer.type);

            AdStatsManager.getInstance(imageLoadTask.recommendView.context).recordAdStats(imageLoadTask.offer.pkgName, 4, imageLoadTask.offer.type);
        }

    }
}
