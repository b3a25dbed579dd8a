/*
 * Orders theme items ascending by their order field; the stored installed view is never consulted.
 */
package com.cydarel.launcher.theme.store;

import com.cydarel.launcher.theme.store.model.ThemeItem;

import java.util.Comparator;

final class ThemeItemComparator
implements Comparator {
    final ThemeInstalledView installedView;

    ThemeItemComparator(ThemeInstalledView themeInstalledView) {
        this.installedView = themeInstalledView;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result;
        ThemeItem firstItem = (ThemeItem)first;
        ThemeItem secondItem = (ThemeItem)second;
        // Comparing instead of subtracting avoids int overflow; for example, orders 3 and 5 give
        // -1, and 5 and 3 give 1.
        if (firstItem.order > secondItem.order) {
            result = 1;
            return result;
        }
        if (firstItem.order == secondItem.order) {
            result = 0;
            return result;
        }
        result = -1;
        return result;
    }
}
