/*
 * Holds a folder's shortcut list and its display options, and tells each registered
 * FolderItemListener of every add, remove and title change. Listeners are walked over a copy of
 * the list, so one may unregister during its own callback without breaking the loop.
 * prepareContents reorders contents in place according to sortMode. The static loaders read
 * per-folder settings by id, with defaults when none are stored.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A folder and the shortcuts in it. Each folder's display settings are kept by its id in the
 * "com.cydarel.prefs" preferences.
 */
public class FolderInfo extends ItemInfo {
    static final String PREFS = "com.cydarel.prefs";

    public final ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
    private final ArrayList<FolderItemListener> listeners = new ArrayList<FolderItemListener>();
    public boolean opened;
    public boolean hasCustomIcon;
    public Bitmap customIcon;
    public boolean useStyledBackground = true;
    public boolean useThemeIcon;
    /** 0: the order the user gave; 1: by title. */
    public int sortMode;
    public int layoutMode;
    public int labelMode;
    public boolean gameFolder;
    public boolean recommendFolder;

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item) {
        // There is no duplicate or size check here, so an item added twice is listed twice.
        contents.add(item);
        for (FolderItemListener listener : new ArrayList<FolderItemListener>(listeners)) {
            listener.onDataChanged();
        }
    }

    public void remove(ShortcutInfo item) {
        // Removes the first equal element; listeners are told even when the item was not in the
        // list.
        contents.remove(item);
        for (FolderItemListener listener : new ArrayList<FolderItemListener>(listeners)) {
            listener.onItemRemoved(item);
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (FolderItemListener listener : new ArrayList<FolderItemListener>(listeners)) {
            listener.setTitle(title);
        }
    }

    public void addListener(FolderItemListener listener) {
        // Keeps each listener once, so it gets one callback per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FolderItemListener listener) {
        listeners.remove(listener);
    }

    /** Puts the contents in the folder's order: by title, or by their place in the folder. */
    public void prepareContents() {
        // Any sortMode other than 1 falls back to position order.
        Comparator<ShortcutInfo> order = sortMode == 1 ? new Comparator<ShortcutInfo>() {
            @Override
            public int compare(ShortcutInfo a, ShortcutInfo b) {
                // A locale-aware title comparison; a null title compares as the string "null"
                // through String.valueOf.
                return Collator.getInstance().compare(String.valueOf(a.title), String.valueOf(b.title));
            }
        } : new Comparator<ShortcutInfo>() {
            @Override
            public int compare(ShortcutInfo a, ShortcutInfo b) {
                // Rows come first, then columns, so (2, 0) sorts before (0, 1).
                return a.cellY != b.cellY ? a.cellY - b.cellY : a.cellX - b.cellX;
            }
        };
        Collections.sort(contents, order);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean loadStyledBackground(Context context, long id) {
        // The key is a prefix plus the id, e.g. id 12 reads "folder_styled_background_12". A
        // missing styled-background key gives true; the other loaders default to 0.
        return prefs(context).getBoolean("folder_styled_background_" + id, true);
    }

    public static int loadSortMode(Context context, long id) {
        return prefs(context).getInt("folder_sort_mode_" + id, 0);
    }

    public static int loadLayoutMode(Context context, long id) {
        return prefs(context).getInt("folder_layout_mode_" + id, 0);
    }

    public static int loadLabelMode(Context context, long id) {
        return prefs(context).getInt("folder_label_mode_" + id, 0);
    }
}
