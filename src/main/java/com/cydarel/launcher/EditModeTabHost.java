/*
 * Tab host for edit mode with four tabs tagged SETTING, APPS, WIDGETS and WALLPAPERS, all built by
 * one content factory over the EditModePagedView. Selection is driven by touch: ACTION_DOWN on a
 * tab slides the indicator image from the last slot to the new one, selects the tab while the
 * change listener is detached, and tells the paged view which content type to show. The drawer
 * layout mode read at inflation decides whether the SETTING indicator is visible and whether
 * indicator slots shift by one. onMeasure fixes the tab strip width to the paged view's content
 * width.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

public class EditModeTabHost extends TabHost implements TabHost.OnTabChangeListener, View.OnTouchListener,
        LauncherPageHost {
    ViewGroup tabStrip;
    ViewGroup tabContainer;
    /**
     * EditModePagedView
     */
    EditModePagedView pages;

    private LinearLayout buttonRow;
    /**
     * tabhost tab的标记图像
     */
    private ImageView indicator;
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Built over tabs_container and run from onMeasure right after the tab strip receives a new
     * width.
     */
    private Runnable remeasureTask;

    /**
     * 传入布局的模式
     */
    int layoutMode = 0;
    /**
     * 上一次点击的tab索引
     */
    private int lastTabIndex = 0;

    public EditModeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.remeasureTask = new ShowContentRunnable(this, R.id.tabs_container);
    }

    @Override
    protected void onFinishInflate() {
        setup();

        ViewGroup tabContent = (ViewGroup) findViewById(R.id.tabs_container);
        TabWidget tabWidget = getTabWidget();

        EditModePagedView editModePagedView = (EditModePagedView) findViewById(R.id.setting_content_pager);

        tabStrip = tabWidget;
        tabContainer = tabContent;

        pages = editModePagedView;

        buttonRow = (LinearLayout) findViewById(R.id.button_bar_edit_mode);
        indicator = (ImageView) findViewById(R.id.tab_image_indicator);

        layoutMode = SettingsPrefs.getDrawerLayoutMode(context);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.image_layout);

        ImageView addFollowerImage = (ImageView) findViewById(R.id.add_follower);

        // Modes 0 and 3 give the image row a weight sum of 4 and show the add follower image;
        // every other mode gives 3 and hides it.
        if ((layoutMode == 0) ||
                (layoutMode == 3)) {
            if (linearLayout != null)
                linearLayout.setWeightSum(4);
            if (addFollowerImage != null)
                addFollowerImage.setVisibility(View.VISIBLE);
        } else {
            if (linearLayout != null)
                linearLayout.setWeightSum(3);
            if (addFollowerImage != null)
                addFollowerImage.setVisibility(View.GONE);
        }

        // Both views are needed to build the tabs, so inflation fails with NotFoundException when
        // either is missing from the layout.
        if (tabWidget == null || editModePagedView == null)
            throw new Resources.NotFoundException();

        // Setup the tab pane
        final PagedViewTabContentFactory contentFactory = new PagedViewTabContentFactory(this, editModePagedView);
        View tabIndicator;
        TextView tv;

        String setting = getContext().getString(R.string.empty_setting);
        tabIndicator = inflater.inflate(R.layout.edit_mode_tab_indicator, tabWidget, false);
        tv = (TextView) tabIndicator.findViewById(R.id.tab_label);
        tv.setText(setting);
        tv.setContentDescription(setting);
        tv.setTag("SETTING");
        // In modes 2 and 4 only the SETTING indicator is hidden; the tab is still added and stays
        // first.
        if ((layoutMode == 2)
                || (layoutMode == 4)) {
            tabIndicator.setVisibility(View.GONE);
        }
        addTab(newTabSpec("SETTING").setIndicator(tabIndicator).setContent(contentFactory));

        String apps = getContext().getString(R.string.cydarel_all_apps_label);
        tabIndicator = inflater.inflate(R.layout.edit_mode_tab_indicator, tabWidget, false);
        tv = (TextView) tabIndicator.findViewById(R.id.tab_label);
        tv.setText(apps);
        tv.setContentDescription(apps);
        tv.setTag("APPS");
        addTab(newTabSpec("APPS").setIndicator(tabIndicator).setContent(contentFactory));

        String widgets = getContext().getString(R.string.cydarel_widgets_label);
        tabIndicator = inflater.inflate(R.layout.edit_mode_tab_indicator, tabWidget, false);
        tv = (TextView) tabIndicator.findViewById(R.id.tab_label);
        tv.setText(widgets);
        tv.setContentDescription(widgets);
        tv.setTag("WIDGETS");
        addTab(newTabSpec("WIDGETS").setIndicator(tabIndicator).setContent(contentFactory));

        String wallpapers = getContext().getString(R.string.cydarel_wallpaper_label);
        tabIndicator = inflater.inflate(R.layout.edit_mode_tab_indicator, tabWidget, false);
        tv = (TextView) tabIndicator.findViewById(R.id.tab_label);
        tv.setText(wallpapers);
        tv.setContentDescription(wallpapers);
        tv.setTag("WALLPAPERS");
        addTab(newTabSpec("WALLPAPERS").setIndicator(tabIndicator).setContent(contentFactory));

        setOnTabChangedListener(this);

        // tab标签可以点击
        int childCount = tabStrip.getChildCount();
        // Every tab view gets this as its touch listener; onTouch returns false, so the tab widget
        // still handles the touch itself.
        for (int i = 0; i < childCount; i++) {
            tabStrip.getChildAt(i).setOnTouchListener(this);
        }

        // 默认隐藏容器
        tabContainer.setAlpha(0f);

        // With the SETTING indicator hidden, these modes start on APPS instead of the first tab.
        if ((layoutMode == 2) ||
                (layoutMode == 4)) {
            setCurrentTabByTag("APPS");
        }

        super.onFinishInflate();
    }

    /**
     * 重写onMeasure
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ?? 0 或者 -1
        int oldwidth = tabStrip.getLayoutParams().width;
        // A width of 0 or less is MATCH_PARENT, WRAP_CONTENT or 0, meaning no fixed width has been
        // given yet.
        boolean isMeasure = (oldwidth <= 0);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the first pass the paged view can report its content width; a positive width that
        // differs is set on the tab strip and remeasureTask runs, and a second pass always
        // follows. Once a positive width is set, later calls skip this block.
        if (isMeasure) {
            int newwidth = pages.getContentWidth();
            if ((newwidth > 0) &&
                    (tabStrip.getLayoutParams().width != newwidth)) {
                tabStrip.getLayoutParams().width = newwidth;
                remeasureTask.run();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * tab切换
     */
    @Override
    public void onTabChanged(String tabId) {
    }

    @Override
    public final View getContentLayout() {
        // Returns the edit-mode button row rather than the tab content.
        return buttonRow;
    }

    public final void reset() {
        pages.resetTouchState();
    }

    @Override
    public final void onLauncherShown(Launcher launcher, boolean animated, boolean resetPage) {
    }

    @Override
    public final void onLauncherShowStart(Launcher launcher, boolean animated) {
    }

    @Override
    public final void onTransitionProgress(float progress) {
    }

    @Override
    public final void onLauncherHidden(Launcher launcher, boolean animated, boolean resetPage) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                EditModeContentType type;
                // The tag given to the label at inflation is read from the first child of the
                // touched tab view, which is cast to FrameLayout.
                String tag = (String) ((FrameLayout) v).getChildAt(0).getTag();
                if (tag.equals("APPS")) {
                    type = EditModeContentType.APP;
                } else if (tag.equals("WIDGETS")) {
                    type = EditModeContentType.WIDGET;
                } else if (tag.equals("WALLPAPERS")) {
                    type = EditModeContentType.WALLPAPER;
                } else {
                    // Any tag that is not recognised also maps to SETTING.
                    type = tag.equals("SETTING") ? EditModeContentType.SETTING : EditModeContentType.SETTING;
                }

                // play anime
                AnimationSet set = new AnimationSet(true);
                int[] translateX = new int[2];

                int index = 0;
                if (tag.equals("APPS")) {
                    index = 0;
                } else if (tag.equals("WIDGETS")) {
                    index = 1;
                } else if (tag.equals("WALLPAPERS")) {
                    index = 2;
                } else if (tag.equals("SETTING")) {
                    index = -1;
                }

                // Base slots are APPS 0, WIDGETS 1, WALLPAPERS 2 and SETTING -1; modes 0 and 3 add
                // one so SETTING takes slot 0. Example: in mode 0, going from APPS (slot 1) to
                // WALLPAPERS (slot 3) with an indicator 100 px wide slides it from x=100 to x=300.
                if ((layoutMode == 0) ||
                        (layoutMode == 3)) {
                    index += 1;
                }

                int indicatorWidth = indicator.getWidth();

                translateX[0] = lastTabIndex * indicatorWidth;
                translateX[1] = index * indicatorWidth;

                lastTabIndex = index;

                TranslateAnimation trans = new TranslateAnimation(translateX[0], translateX[1], 0, 0);
                // Fill-after keeps the indicator at its end position, so the next slide correctly
                // starts from lastTabIndex times the width.
                trans.setFillEnabled(true);
                trans.setFillAfter(true);

                final Animation enterAnim = AnimationUtils.loadAnimation(context,
                        R.anim.abc_fade_in);

                set.addAnimation(trans);
                set.setFillEnabled(true);
                set.setFillAfter(true);
                set.setDuration(300);

                set.setAnimationListener(new TabAnimationListener(this, enterAnim));

                indicator.startAnimation(set);

                // The change listener is detached around the selection so touch-driven selection
                // does not call onTabChanged, then reattached.
                setOnTabChangedListener(null);
                String selectTag;
                if (type == EditModeContentType.APP) {
                    selectTag = "APPS";
                } else if (type == EditModeContentType.WIDGET) {
                    selectTag = "WIDGETS";
                } else if (type == EditModeContentType.WALLPAPER) {
                    selectTag = "WALLPAPERS";
                } else {
                    selectTag = type == EditModeContentType.SETTING ? "SETTING" : "SETTING";
                }
                setCurrentTabByTag(selectTag);
                setOnTabChangedListener(this);

                // The paged view switches to the touched tab's content type, and the static
                // Launcher.sEditTabTouched flag is set.
                pages.setContentType(type);

                Launcher.sEditTabTouched = true;
                break;
            default:
                break;
        }

        return false;
    }

}
