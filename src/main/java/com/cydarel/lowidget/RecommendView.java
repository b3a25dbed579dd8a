package com.cydarel.lowidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.cydarel.ad.AdAppRecommendActivity;
import com.cydarel.launcher.LauncherWidgetView;
import com.cydarel.launcher.widget.RecyclingImageView;
import com.example.demo.adUtils.AppPicksConfigService;
import com.example.demo.model.AdOffer;

import java.util.List;

/**
 * The picks widget (8082): the images of up to four recommended offers, each opening its page,
 * and a button to the store's apps. Without offers it says there are none.
 */
public final class RecommendView extends LauncherWidgetView {
    /** The recommendation data last fetched, shared by all picks widgets. */
    static String recommendData;
    final Context context;
    /** Where the offer pages are opened from, for their stats. */
    final int contentType = 4;
    private final RecyclingImageView[] slots;
    private final TextView emptyView;

    public RecommendView(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.recommend_view, this);
        slots = new RecyclingImageView[]{(RecyclingImageView) findViewById(R.id.recommend_slot_1),
                (RecyclingImageView) findViewById(R.id.recommend_slot_2),
                (RecyclingImageView) findViewById(R.id.recommend_slot_3),
                (RecyclingImageView) findViewById(R.id.recommend_slot_4)};
        emptyView = (TextView) findViewById(R.id.recommend_empty);
        findViewById(R.id.recommend_more).setOnClickListener(new StoreOpenListener(this));
        post(new RecommendLoader(this));
    }

    /** One slot per offer, as many as there are; the note when there are none. */
    void updateViews() {
        List<AdOffer> offers = AdAppRecommendActivity.recommendOffers;
        for (int i = 0; i < slots.length; i++) {
            if (i < offers.size()) {
                slots[i].setVisibility(View.VISIBLE);
                new ImageLoadTask(this, slots[i], offers.get(i)).execute();
            } else {
                slots[i].setVisibility(View.GONE);
            }
        }
        emptyView.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The offer's icon from the network; null when it can't be had. */
    static Bitmap loadOfferBitmap(AdOffer offer) {
        return AppPicksConfigService.downloadIcon(offer.icon, offer.pkgName, false);
    }

    static Bitmap loadFallbackBitmap(RecommendView view, AdOffer offer) {
        return BitmapFactory.decodeResource(view.getResources(), R.drawable.ic_pictures_no);
    }
}
