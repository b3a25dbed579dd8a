package com.cydarel.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * An item of the launcher: an app, a shortcut, a folder or a widget, at a place in a container.
 */
public class ItemInfo {
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;
    public static final int ITEM_TYPE_CUSTOM_WIDGET = 5;

    public static final long NO_ID = -1;
    public static final long CONTAINER_DESKTOP = -100;
    public static final long CONTAINER_HOTSEAT = -101;
    public static final long CONTAINER_DRAWER = -200;

    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    /** The smallest span a resizable item (a widget) may take. */
    public int minSpanX = 1;
    public int minSpanY = 1;
    public CharSequence title;

    public Intent getIntent() {
        return null;
    }

    /** Writes the item's columns of the favorites table. */
    void onAddToDatabase(ContentValues values) {
        values.put(LauncherProvider.ITEM_TYPE, itemType);
        values.put(LauncherProvider.CONTAINER, container);
        values.put(LauncherProvider.SCREEN, screenId);
        values.put(LauncherProvider.CELLX, cellX);
        values.put(LauncherProvider.CELLY, cellY);
        values.put(LauncherProvider.SPANX, spanX);
        values.put(LauncherProvider.SPANY, spanY);
        values.put(LauncherProvider.TITLE, title == null ? null : title.toString());
    }

    /** PNG bytes of a bitmap, as the icon column stores it; null for no bitmap. */
    public static byte[] toByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell=" + cellX + "," + cellY + " title=" + title + ")";
    }
}
