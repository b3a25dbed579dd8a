/*
 * Orders launcher items, widget providers and resolved activities by display label with the
 * default-locale Collator. Each argument's label is chosen once by its runtime type and then
 * cached per object, so repeated comparisons in a sort skip the lookup.
 */
package com.cydarel.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public final class AppLabelComparator implements Comparator {
    private Collator collator;
    /**
     * Keyed by the compared object, so its equals and hashCode decide hits; entries are never
     * removed.
     */
    private HashMap labelCache;
    private PackageManager packageManager;

    AppLabelComparator(PackageManager packageManager) {
        this.packageManager = packageManager;
        this.labelCache = new HashMap();
        this.collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object a, Object b) {
        String labelA;
        String labelB;
        if (this.labelCache.containsKey(a)) {
            labelA = (String) this.labelCache.get(a);
        } else if (a instanceof LauncherAppWidgetInfo) {
            // Checked before ItemInfo, so this type always gets the fixed label.
            labelA = "LO";
        } else if (a instanceof AppWidgetProviderInfo) {
            labelA = ((AppWidgetProviderInfo) a).label;
        } else if (a instanceof ItemInfo) {
            // String.valueOf turns a null title into the text "null".
            labelA = String.valueOf(((ItemInfo) a).title).trim();
        } else {
            // Any other type is cast to ResolveInfo and its loaded label trimmed.
            labelA = ((ResolveInfo) a).loadLabel(this.packageManager).toString().trim();
        }
        this.labelCache.put(a, labelA);
        if (this.labelCache.containsKey(b)) {
            labelB = (String) this.labelCache.get(b);
        } else if (b instanceof LauncherAppWidgetInfo) {
            labelB = "LO";
        } else if (b instanceof AppWidgetProviderInfo) {
            labelB = ((AppWidgetProviderInfo) b).label;
        } else if (b instanceof ItemInfo) {
            labelB = String.valueOf(((ItemInfo) b).title).trim();
        } else {
            labelB = ((ResolveInfo) b).loadLabel(this.packageManager).toString().trim();
        }
        this.labelCache.put(b, labelB);
        return this.collator.compare(labelA, labelB);
    }
}
