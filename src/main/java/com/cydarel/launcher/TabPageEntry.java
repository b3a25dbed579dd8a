package com.cydarel.launcher;

/**
 * An extra drawer tab and the page where its apps start.
 */
final class TabPageEntry {
    final String tag;
    final int pageIndex;

    TabPageEntry(String tag, int pageIndex) {
        this.tag = tag;
        this.pageIndex = pageIndex;
    }
}
