package com.cydarel.lowidget;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    private final SearchWidgetView searchWidget;

    SearchClickListener(SearchWidgetView searchWidgetView) {
        this.searchWidget = searchWidgetView;
    }

    @Override
    public void onClick(View v) {
        // The intent is rebuilt at click time from the current global search activity.
        searchWidget.context.startActivity(SearchWidgetView.createSearchIntent(searchWidget.context));
    }

}
