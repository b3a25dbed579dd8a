/*
 * Acts as an ItemOperator whose evaluate answers match or no match and fills collections the
 * caller owns as a side effect. The caller supplies the component set and view map, and reads the
 * grouped results back from the map and list it passed in.
 */
package com.cydarel.launcher;

import android.content.ComponentName;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Groups items whose component is among the given components: matching shortcuts inside folders are collected
 * per folder in folderItemMap, and any other match has its view from viewMap appended to views.
 */
final class ComponentFilterCallback implements ItemOperator {

    final Workspace workspace;
    private final HashSet components;
    private final HashMap folderItemMap;
    private final ArrayList views;
    private final HashMap viewMap;

    ComponentFilterCallback(Workspace workspace, HashSet components,
            HashMap folderItemMap, ArrayList views, HashMap viewMap) {
        super();
        this.workspace = workspace;
        this.components = components;
        this.folderItemMap = folderItemMap;
        this.views = views;
        this.viewMap = viewMap;
    }

    @Override
    public final boolean evaluate(ItemInfo item, ItemInfo child, ComponentName componentName) {
        // For a folder item, child is the shortcut inside it, and the cast to ShortcutInfo below
        // relies on that.
        if (item instanceof FolderInfo) {
            if (components.contains(componentName)) {
                FolderInfo folderInfo = (FolderInfo) item;

                ArrayList folderItems;
                // Creates one list per folder so that later matches in the same folder share it.
                // For example, matching shortcuts s1 and s2 in folder F give folderItemMap {F:
                // [s1, s2]}.
                if (folderItemMap.containsKey(folderInfo)) {
                    folderItems = (ArrayList) folderItemMap.get(folderInfo);
                } else {
                    folderItems = new ArrayList();
                    folderItemMap.put(folderInfo, folderItems);
                }
                folderItems.add((ShortcutInfo) child);

                return true;
            }
        } else {
            if (components.contains(componentName)) {
                // The view is looked up by child, so viewMap must be keyed by item info; a child
                // with no entry adds null to views.
                views.add((View) viewMap.get(child));
                return true;
            }
        }

        // A component outside the set gives false for folder and non-folder items alike.
        return false;
    }
}
