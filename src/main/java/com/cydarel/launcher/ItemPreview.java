package com.cydarel.launcher;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

/**
 * The preview of a desktop item from its popup: its picture, large, under its name. The launcher
 * keeps one, pointed at the item view it was last asked for.
 */
final class ItemPreview {
    private final Launcher launcher;
    View anchor;
    LauncherState state;
    AlertDialog dialog;

    ItemPreview(Launcher launcher) {
        this.launcher = launcher;
    }

    /** An app's icon, or the item's view as it shows. */
    void show(ItemInfo item) {
        Bitmap picture;
        if (item instanceof ShortcutInfo) {
            picture = ((ShortcutInfo) item).loadIcon(LauncherAppState.getInstance().getIconCache());
        } else {
            picture = Bitmap.createBitmap(Math.max(anchor.getWidth(), 1), Math.max(anchor.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            anchor.draw(new Canvas(picture));
        }
        show(item, picture);
    }

    void show(ItemInfo item, Bitmap picture) {
        ImageView image = new ImageView(launcher);
        image.setId(R.id.item_preview_image);
        image.setImageBitmap(picture);
        image.setAdjustViewBounds(true);
        dialog = new AlertDialog.Builder(launcher).setTitle(item.title).setView(image).show();
    }
}
