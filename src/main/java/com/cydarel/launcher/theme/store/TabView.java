package com.cydarel.launcher.theme.store;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of a store screen. The screen that holds it drives its life: created with the screen,
 * shown and hidden as its tab is picked, destroyed with the screen.
 */
public class TabView extends FrameLayout {
    /** The package of the theme in use, as the screen gave it. */
    private String themePackage;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onShow() {
        setVisibility(VISIBLE);
    }

    protected void onHide() {
        setVisibility(GONE);
    }

    protected void onDestroy() {
    }

    public void setCurrentTheme(String themePackage) {
        this.themePackage = themePackage;
    }

    public String getCurrentTheme() {
        return themePackage;
    }

    /** Lists its themes again. */
    public void onRefresh() {
    }
}
