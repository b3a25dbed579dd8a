package com.cydarel.launcher;

import android.content.Context;
import android.content.Intent;

/**
 * A row of the launcher's own shortcut list: its icon, its label and the result that makes its
 * shortcut on the desktop. A launcher action's shortcut starts the launcher with the action.
 */
final class ShortcutItem {
    final int iconResId;
    final int labelResId;
    final Intent intent;
    /** Only for premium users: the screen-off shortcut without the key. */
    final boolean locked;

    ShortcutItem(Context context, ShortcutActivity activity, int iconResId, String action, int labelResId) {
        this(context, new Intent(action).setClassName(context, Launcher.class.getName()), iconResId, labelResId, false);
    }

    /** The screen-off shortcut. */
    ShortcutItem(Context context, ShortcutActivity activity, String action, boolean locked) {
        this(context, new Intent(action).setClassName(context, Launcher.class.getName()), R.drawable.ic_turn_off_screen,
                R.string.broadcastlo, locked);
    }

    /** A shortcut to one of the launcher's screens. */
    ShortcutItem(Context context, ShortcutActivity activity, Class target, int iconResId, String action, int labelResId) {
        this(context, new Intent(context, target).setAction(action), iconResId, labelResId, false);
    }

    private ShortcutItem(Context context, Intent launch, int iconResId, int labelResId, boolean locked) {
        this.iconResId = iconResId;
        this.labelResId = labelResId;
        this.locked = locked;
        intent = new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(labelResId))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconResId));
    }
}
