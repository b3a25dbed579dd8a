/*
 * Builds the action list from the view's tag: apps and shortcuts get six actions and folders two.
 * Widgets get remove and resize, plus one settings action for two view ids. show() maps each id to
 * its label by scanning ACTIONS and opens an AlertDialog titled with the item's title. The
 * position tapped indexes back into the same list, and that id goes to a new
 * ShortcutActionHandler.
 */
package com.cydarel.launcher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

/**
 * The popup of a desktop or dock item, shown when a long press ends where it began: the actions
 * that suit the item (app info, remove, uninstall, resize, preview, share, gestures, a widget's
 * settings); the chosen one runs through ShortcutActionHandler with the drag that ended.
 */
final class ItemActionPopup implements DialogInterface.OnClickListener {
    /**
     * Pairs of action id and label string; 108 and 109 share a label, so only the id tells them
     * apart.
     */
    private static final int[][] ACTIONS = {
            {101, R.string.item_action_app_info}, {102, R.string.item_action_remove},
            {103, R.string.item_action_uninstall}, {104, R.string.item_action_resize},
            {105, R.string.item_action_preview}, {106, R.string.item_action_share},
            {107, R.string.item_action_gestures}, {108, R.string.item_action_settings},
            {109, R.string.item_action_settings}};
    private final Launcher launcher;
    private final View view;
    private final DragObject dragObject;
    private final ArrayList<Integer> actions = new ArrayList<Integer>();

    private ItemActionPopup(Launcher launcher, View view, DragObject dragObject) {
        this.launcher = launcher;
        this.view = view;
        this.dragObject = dragObject;
        // Any other tag type gets no actions, and the dialog shows an empty list.
        ItemInfo item = (ItemInfo) view.getTag();
        if (item instanceof ShortcutInfo || item instanceof AppInfo) {
            add(101, 102, 103, 105, 106, 107);
        } else if (item instanceof FolderInfo) {
            add(102, 105);
        } else if (item instanceof LauncherAppWidgetInfo) {
            add(102, 104);
            int viewId = ((LauncherAppWidgetInfo) item).viewId;
            if (viewId == 8091) {
                add(108);
            } else if (viewId == 8090) {
                add(109);
            }
        }
    }

    private void add(int... ids) {
        for (int id : ids) {
            actions.add(id);
        }
    }

    static AlertDialog show(Launcher launcher, View view, DragObject dragObject) {
        ItemActionPopup popup = new ItemActionPopup(launcher, view, dragObject);
        CharSequence[] labels = new CharSequence[popup.actions.size()];
        // Labels keep the order of actions, so the position which in onClick maps back to the same
        // id.
        for (int i = 0; i < labels.length; i++) {
            for (int[] action : ACTIONS) {
                if (action[0] == popup.actions.get(i)) {
                    labels[i] = launcher.getText(action[1]);
                }
            }
        }
        return new AlertDialog.Builder(launcher).setTitle(((ItemInfo) view.getTag()).title)
                .setItems(labels, popup).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The handler is made per click from the view's current tag and gets the drag that ended
        // the long press.
        new ShortcutActionHandler(launcher.getWorkspace(), (ItemInfo) view.getTag(), view)
                .onAction(actions.get(which), view, dragObject);
    }
}
