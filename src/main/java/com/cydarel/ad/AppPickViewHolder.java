/*
 * Caches one row's views and its current offer. AppPicksAdapter stores it as the row view's tag,
 * and AppPickClickListener reads it back.
 */
package com.cydarel.ad;

import android.widget.ImageView;
import android.widget.TextView;

import com.example.demo.model.AdOffer;

final class AppPickViewHolder {
    ImageView icon;
    AdOffer pick;
    TextView subtitle;
    TextView title;
    final AppPicksAdapter adapter;

    AppPickViewHolder(AppPicksAdapter adapter) {
        this.adapter = adapter;
    }
}
