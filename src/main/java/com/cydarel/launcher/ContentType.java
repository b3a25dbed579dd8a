/*
 * The three kinds of tab content, passed to applyAppsType when a tab switch runs.
 */
package com.cydarel.launcher;

public enum ContentType {
    Applications,
    Widgets,
    NewWidgets;
}
