package com.cydarel.launcher.theme.store;

import com.cydarel.launcher.theme.store.model.ThemeItem;

import java.util.Comparator;

/**
 * Sorts theme items ascending by order; equal order values compare as 0. Both arguments are cast,
 * so anything other than a ThemeItem throws ClassCastException.
 */
final class ThemeItemComparator
implements Comparator {
    final ThemeInstalledView installedView;

    ThemeItemComparator(ThemeInstalledView themeInstalledView) {
        this.installedView = themeInstalledView;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result;
        ThemeItem themeItem = (ThemeItem)first;
        ThemeItem themeItem2 = (ThemeItem)second;
        if (themeItem.order > themeItem2.order) {
            result = 1;
            return result;
        }
        if (themeItem.order == themeItem2.order) {
            result = 0;
            return result;
        }
        result = -1;
        return result;
    }
}
