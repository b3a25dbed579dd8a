package com.cydarel.launcher;

import android.content.ComponentName;

/**
 * Visits the items of the workspace: each top-level item with itself as child, and each folder
 * with every shortcut in it.
 */
interface ItemOperator {
    /** True when the child matches. */
    boolean evaluate(ItemInfo item, ItemInfo child, ComponentName componentName);
}
