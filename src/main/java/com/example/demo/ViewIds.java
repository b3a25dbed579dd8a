package com.example.demo;

/** The view ids of the picks screens. */
public final class ViewIds {
    public static final int recycler_view = R.id.recycler_view;
    public static final int appItemImage = R.id.app_item_image;
    public static final int appItemTitle = R.id.app_item_title;
    public static final int appItemSubtitle = R.id.app_item_subtitle;
    public static final int itemImage = R.id.item_image;
    public static final int itemTitle = R.id.item_title;
    public static final int itemRating = R.id.item_rating;
    public static final int itemIcon = R.id.item_icon;
    public static final int stub = R.id.stub;

    private ViewIds() {
    }
}
