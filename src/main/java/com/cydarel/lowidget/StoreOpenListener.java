/*
 * When the bound view is tapped, opens the store activity on its apps tab in the recommend view's
 * context.
 */
package com.cydarel.lowidget;

import android.view.View;

import com.cydarel.launcher.theme.store.LOStoreTabHostActivity;

final class StoreOpenListener implements View.OnClickListener {

    private final RecommendView recommendView;

    StoreOpenListener(RecommendView view) {
        this.recommendView = view;
    }

    @Override
    public void onClick(View v) {
        LOStoreTabHostActivity.launch(recommendView.context, "APPS");
    }

}
