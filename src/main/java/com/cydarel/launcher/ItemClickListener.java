package com.cydarel.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * Edits an item where the launcher shows it: a dialog renames it. A desktop item keeps its new
 * title in the database; an app of the drawer keeps its new label in the icon cache.
 */
final class ItemClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    final LauncherState state;
    private ItemInfo item;
    private EditText titleEdit;

    private ItemClickListener(Activity activity, LauncherState state) {
        this.activity = activity;
        this.state = state;
    }

    /** The editor of a state, over the anchor's activity, or over the running launcher. */
    static ItemClickListener forState(View anchor, LauncherState state) {
        Context context = anchor != null ? anchor.getContext() : null;
        if (!(context instanceof Activity)) {
            LauncherModel model = LauncherAppState.getInstance().getModel();
            context = model.callbacks != null ? (Context) model.callbacks.get() : null;
        }
        return new ItemClickListener((Activity) context, state);
    }

    void handleItem(ItemInfo info) {
        if (activity == null) {
            return;
        }
        item = info;
        titleEdit = new EditText(activity);
        titleEdit.setText(info.title);
        titleEdit.setSingleLine(true);
        new AlertDialog.Builder(activity).setTitle(R.string.edit_item_title).setView(titleEdit)
                .setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String title = titleEdit.getText().toString().trim();
        if (title.isEmpty()) {
            return;
        }
        LauncherAppState app = LauncherAppState.getInstance();
        if (item instanceof AppInfo) {
            app.getIconCache().setCustomTitle(((AppInfo) item).componentName, title);
            item.title = title;
        } else if (item instanceof FolderInfo) {
            ((FolderInfo) item).setTitle(title);
            LauncherModel.updateItemInDatabase(activity, item);
        } else {
            item.title = title;
            LauncherModel.updateItemInDatabase(activity, item);
        }
        app.getModel().startLoader();
    }
}
