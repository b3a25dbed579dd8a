package com.cydarel.launcher.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.LauncherModel;
import com.cydarel.launcher.PendingAddItemInfo;
import com.cydarel.launcher.model.WidgetsModel;

/**
 * The list of every widget provider and shortcut activity, a row an app. A tap on a tile puts its
 * widget or shortcut on the desktop's current page.
 */
public class WidgetsContainerView extends RecyclerView implements View.OnClickListener {
    final Launcher launcher;

    public WidgetsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher) context;
        setLayoutManager(new WidgetsLayoutManager(this));
        WidgetsAdapter adapter = new WidgetsAdapter(context, this, null, launcher);
        adapter.setProvider(new WidgetsModel(context, LauncherModel.getWidgetsAndShortcuts(context)));
        setAdapter(adapter);
    }

    @Override
    public void onClick(View cell) {
        launcher.addItemToCurrentPage((PendingAddItemInfo) cell.getTag());
    }
}
