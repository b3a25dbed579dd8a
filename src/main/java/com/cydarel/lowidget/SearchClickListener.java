package com.cydarel.lowidget;

import android.content.Intent;
import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    private final SearchWidgetView searchWidget;

    SearchClickListener(SearchWidgetView searchWidgetView) {
        this.searchWidget = searchWidgetView;
    }

    @Override
    public void onClick(View v) {
        // The intent is rebuilt at click time from the current global search activity; with none
        // left, the tap does nothing.
        Intent intent = SearchWidgetView.createSearchIntent(searchWidget.context);
        if (intent != null) {
            searchWidget.context.startActivity(intent);
        }
    }

}
