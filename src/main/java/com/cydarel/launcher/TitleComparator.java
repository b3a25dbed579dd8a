/*
 * Sorts FolderInfo items by trimmed title text using the default-locale Collator, fetched on each
 * comparison. Both arguments must be FolderInfo with a non-null title.
 */
package com.cydarel.launcher;

import java.text.Collator;
import java.util.Comparator;

final class TitleComparator implements Comparator {
    final LauncherSettingsHolder model;

    TitleComparator(LauncherSettingsHolder model) {
        this.model = model;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        return Collator.getInstance().compare(((FolderInfo) lhs).title.toString().trim(), ((FolderInfo) rhs).title.toString().trim());
    }
}
