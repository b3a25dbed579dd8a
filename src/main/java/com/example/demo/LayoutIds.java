package com.example.demo;

/** The layouts of the picks screens. */
public final class LayoutIds {
    public static final int fragment_picks = R.layout.fragment_picks;
    public static final int appListItem = R.layout.app_list_item;
    public static final int mixedListHeader = R.layout.mixed_list_header;
    public static final int mixedListFooter = R.layout.mixed_list_footer;
    public static final int mixedListItem = R.layout.mixed_list_item;

    private LayoutIds() {
    }
}
