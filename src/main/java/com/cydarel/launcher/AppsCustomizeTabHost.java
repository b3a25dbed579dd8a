/*
 * Hosts the app drawer's tab strip, menu spinner, A–Z ruler and paged content, and keeps them in
 * step with the launcher's settings and its show and hide cycle. After inflation, onFinishInflate
 * finds the child views, builds the spinner and calls setupTabs, which adds three fixed tabs plus
 * extra ones parsed from settings; every tab shares one content factory over the single paged
 * view. Tab changes flow through onTabChanged, which either jumps the paged view to the tab's page
 * or posts an animated content switch. The launcher drives onLauncherShowStart, onLauncherShown
 * and onLauncherHidden, whose launcherShown flag gates touch handling and defers app refreshes.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cydarel.launcher.locker.UnlockPatternActivity;
import com.cydarel.launcher.locker.PatternStorage;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.setting.sub.IconListPreference;
import com.cydarel.launcher.util.DrawerLayoutStyle;
import com.cydarel.launcher.widget.RulerView;
import com.cydarel.launcher.widget.SimpleSpinner;
import com.cydarel.launcher.widget.SpinnerItem;
import com.cydarel.launcher.widget.SpinnerItemAdapter;
import com.cydarel.launcher.widget.SpinnerItemSelectListener;

import java.util.ArrayList;

public class AppsCustomizeTabHost extends TabHost implements TabHost.OnTabChangeListener, LauncherPageHost, SpinnerItemSelectListener,
		InsetsListener {
	/**
	 * Tab tags; tabFromTag and tagForTab map them to and from ContentType, and setupTabs uses the
	 * same literal strings.
	 */
	static final String APPS_TAB_TAG = "APPS";
	static final String WIDGETS_TAG = "WIDGETS";
	static final String NEW_WIDGETS_TAG = "NEWWIDGETS";
	/**
	 * Static, so the preview picked in onFinishInflate is shared by every instance and replaced by
	 * each inflation.
	 */
	private static Drawable defaultIcon = null;
	private final LayoutInflater inflater;
	RulerView ruler;
	ViewGroup tabWidget;
	ViewGroup tabContainer;
	public LinearLayout contentLayout;
	AppsCustomizePagedView pagedView;
	FrameLayout contentFrame;
	private View dividerView;
	private View sideInsetView;
	private View topPaddingView;
	Context context;
	/**
	 * True between onLauncherShown and onLauncherHidden; while true, requestRefreshApps defers
	 * instead of refreshing.
	 */
	private boolean launcherShown;
	/**
	 * Last fromLocker value passed to onLauncherShown; together with launcherShown it makes
	 * onInterceptTouchEvent take every touch.
	 */
	private boolean fromLocker;
	/**
	 * Set when a refresh is asked for while shown; cleared once onLauncherShown runs the refresh.
	 */
	private boolean pendingRefresh;
	private IconListPreference iconListPref;
	HorizontalScrollView tabScroller;
	View backgroundView;
	private static final int STATE_NORMAL = 101;
	private static final int STATE_MENU = 102;
	private static final int STATE_REMOVE = 103;
	/**
	 * Read and reset to STATE_NORMAL by onTabChanged; STATE_MENU forces the animated switch and
	 * STATE_REMOVE scrolls the tab strip.
	 */
	protected int tabState = STATE_NORMAL;
	/**
	 * Copy of the last insets from applyInsets, so the caller's Rect can change afterwards.
	 */
	private final Rect insets = new Rect();
	/**
	 * Run directly from onMeasure once the tab strip gets its width.
	 */
	private Runnable relayoutRunnable;

	private SimpleSpinner menuSpinner;

	public AppsCustomizeTabHost(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		inflater = LayoutInflater.from(context);
		relayoutRunnable = new ShowContentRunnable(this);
	}

	public AppsCustomizeTabHost(Context context) {
		this(context, null);
	}

	/**
	 * Switches to the tab for type without running onTabChanged: the listener is detached around
	 * setCurrentTabByTag, so no page jump or transition runs. Nothing happens when the paged view
	 * already shows that type.
	 */
	final void selectTab(ContentType type) {
		if (pagedView.getContentType() != type) {
			setOnTabChangedListener(null);
			applyAppsType(type);
			setCurrentTabByTag(tagForTab(type));
			setOnTabChangedListener(this);
			pagedView.updateStyle();
		}
	}

	@Override
	public void onTabChanged(String tabName) {
		Launcher.sTabChanged = true;
		ContentType tabType = tabFromTag(tabName);
		// The page jump happens only when jumping is enabled and the change did not come from the
		// menu state; otherwise the posted ShowTabContentRunnable animates the content switch over
		// the configured duration.
		if (tabState != STATE_MENU && Launcher.sJumpToTabPage) {
			if (tabState == STATE_REMOVE) {
				if (tabScroller == null) tabScroller = (HorizontalScrollView) findViewById(R.id.tabs_scroller);
				if (tabScroller != null) {
					View tabView = getCurrentTabView();
					if (tabView != null) {
						// Scrolls so one tab width is left before the current tab; e.g. a tab at
						// left 300 with width 120 scrolls the strip to x 180.
						int x = tabView.getLeft() - tabView.getWidth();
						tabScroller.scrollTo(x, 0);
					}
				}
			} else {
				View view = pagedView.getChildAt(pagedView.getCurrentPage());
				// Only jumps while the shown page is a cell layout; otherwise no page change is
				// made.
				if (view instanceof BaseCellLayout) {
					// APPS, and any tag with no matching entry, maps to page 0; other tags take
					// the page index stored in their TabPageEntry.
					int tabIndex = 0;
					if (!TextUtils.equals(tabName, APPS_TAB_TAG)) {
						for (TabPageEntry tabEntry : pagedView.tabEntries) {
							if (TextUtils.equals(tabName, tabEntry.tag)) {
								tabIndex = tabEntry.pageIndex;
								break;
							}
						}
					}
					pagedView.setCurrentPage(tabIndex);
					pagedView.currentTag = tabName;
				}
			}
		} else {
			int duration = getResources().getInteger(R.integer.config_tabTransitionDuration);
			post(new ShowTabContentRunnable(this, tabType, duration));
		}
		// Reset on every path, so a menu or remove state lasts for one tab change only.
		tabState = STATE_NORMAL;
	}

	/**
	 * Like selectTab, but always sets the tab, even for the type already shown, and leaves the
	 * paged view's content type and style untouched.
	 */
	public final void restoreTab(ContentType type) {
		setOnTabChangedListener(null);
		setCurrentTabByTag(tagForTab(type));
		setOnTabChangedListener(this);
	}

	public static ContentType tabFromTag(String tag) {
		// Unknown tags fall back to Applications; a null tag throws NullPointerException.
		if (tag.equals(APPS_TAB_TAG))
			return ContentType.Applications;
		else if (tag.equals(WIDGETS_TAG))
			return ContentType.Widgets;
		else if (tag.equals(NEW_WIDGETS_TAG)) return ContentType.NewWidgets;
		return ContentType.Applications;
	}

	public static String tagForTab(ContentType type) {
		// Unknown or null types fall back to APPS_TAB_TAG.
		if (type == ContentType.Applications)
			return APPS_TAB_TAG;
		else if (type == ContentType.Widgets)
			return WIDGETS_TAG;
		else if (type == ContentType.NewWidgets) return NEW_WIDGETS_TAG;
		return APPS_TAB_TAG;
	}

	@Override
	public int getDescendantFocusability() {
		// While the host is not visible, its children cannot take focus.
		if (getVisibility() != VISIBLE) {
			return FOCUS_BLOCK_DESCENDANTS;
		}
		return super.getDescendantFocusability();
	}

	@Override
	protected void onVisibilityChanged(View view, int visibility) {
		// Closes the open menu popup whenever the host stops being visible.
		if (visibility != View.VISIBLE && menuSpinner != null)
			menuSpinner.dismiss();
		super.onVisibilityChanged(view, visibility);
	}

	final void applyAppsType(ContentType type) {
		pagedView.setContentType(type);
	}

	@Override
	public final void applyInsets(Rect insets) {
		this.insets.set(insets);
		int left = insets.left;
		int top = insets.top;
		int right = insets.right;
		int bottom = insets.bottom;
		// The content layout takes all four insets as margins; its layout params must be the frame
		// layout type TabHost uses, or the cast throws.
		LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
		lp.topMargin = top;
		lp.bottomMargin = bottom;
		lp.leftMargin = left;
		lp.rightMargin = right;
		contentLayout.setLayoutParams(lp);
		// The side inset view takes only the horizontal insets, so its top and bottom stay as laid
		// out.
		if (sideInsetView != null) {
			FrameLayout.LayoutParams sideInsetLP = (FrameLayout.LayoutParams) sideInsetView.getLayoutParams();
			sideInsetLP.leftMargin = left;
			sideInsetLP.rightMargin = right;
			sideInsetView.setLayoutParams(sideInsetLP);
		}
	}

	@Override
	protected void onFinishInflate() {
		// TabHost needs setup() before any addTab, which setupTabs calls below.
		setup();
		Resources res = getResources();
		SimpleSpinner menuSpinner = (SimpleSpinner) findViewById(R.id.menu_spinner);
		ArrayList<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
		String style = DrawerLayoutStyle.getStyle();
		// Preview shown on the style item: "Vertical" takes preview1, "Vertical with category"
		// preview2, any other style preview3.
		if (style.equals("Vertical")) {
			defaultIcon = getResources().getDrawable(R.drawable.pref_drawer_theme_style_preview1);
		} else if (style.equals("Vertical with category")) {
			defaultIcon = getResources().getDrawable(R.drawable.pref_drawer_theme_style_preview2);
		} else {
			defaultIcon = getResources().getDrawable(R.drawable.pref_drawer_theme_style_preview3);
		}
		// Item ids are the cases onSelected handles; the order here is the menu order.
		spinnerItems.add(new SpinnerItem(303, res.getString(R.string.item_drawer_protect), null));
		spinnerItems.add(new SpinnerItem(307, res.getString(R.string.item_drawer_style), defaultIcon));
		spinnerItems.add(new SpinnerItem(309, res.getString(R.string.item_drawer_color), null));
		spinnerItems.add(new SpinnerItem(308, res.getString(R.string.item_drawer_etc), null));
		menuSpinner.setAdapter(new SpinnerItemAdapter(context, spinnerItems));
		menuSpinner.setOnItemSelectListener(this);
		menuSpinner.setOnDismissListener(new TabMenuDismissListener(this));
		this.menuSpinner = menuSpinner;
		ViewGroup tabContainer = (ViewGroup) findViewById(R.id.apps_customize_tab_container);
		ViewGroup menuButton = (ViewGroup) tabContainer.findViewById(R.id.apps_customize_menu_btn);
		menuButton.setOnClickListener(new AppsButtonClickListener(this));
		TabWidget tabWidget = getTabWidget();
		AppsCustomizePagedView pagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
		this.tabWidget = tabWidget;
		tabScroller = (HorizontalScrollView) findViewById(R.id.tabs_scroller);
		this.tabContainer = tabContainer;
		this.pagedView = pagedView;
		contentFrame = (FrameLayout) findViewById(R.id.apps_customize_pane);
		contentLayout = (LinearLayout) findViewById(R.id.apps_customize_layout);
		dividerView = findViewById(R.id.tab_divider);
		sideInsetView = findViewById(R.id.side_inset);
		// Needs the side inset view found above, since it sets that view's background.
		applyBackgroundOpacity();
		// With top padding, the padding view is tinted and its bottom padding zeroed; otherwise
		// the top bar takes its colour and alpha from settings.
		if (Launcher.sUseTopPadding) {
			int tint = SettingsPrefs.getTopPaddingTint(context);
			topPaddingView = findViewById(R.id.apps_padding);
			applyBackgroundTint(topPaddingView, tint);
			topPaddingView.setPadding(topPaddingView.getPaddingLeft(), topPaddingView.getPaddingTop(), topPaddingView.getPaddingRight(), 0);
		} else {
			updateTopBarStyle();
		}
		// Checked only here, after both were stored; the ruler and tab setup below need them.
		if (tabWidget == null || pagedView == null) { throw new Resources.NotFoundException(); }
		ruler = (RulerView) findViewById(R.id.a_to_z);
		ruler.setPagedView(pagedView);
		updateRulerLayout();
		setupTabs(tabWidget, pagedView);
		// The listener is attached after setupTabs, so tab switches made by setupTabs during
		// inflation do not reach onTabChanged.
		setOnTabChangedListener(this);
		ForwardKeyListener listener = new ForwardKeyListener();
		// The key listener goes on the last tab indicator and on one more view found by id.
		tabWidget.getChildTabViewAt((tabWidget.getTabCount() - 1)).setOnKeyListener(listener);
		findViewById(2131558558).setOnKeyListener(listener);
		// The tab container starts fully transparent.
		tabContainer.setAlpha(0.0F);
	}

	/**
	 * Multiplies the tint into an existing background, keeping its shape and image; with no
	 * background the view gets a plain colour. A null view is ignored.
	 */
	private static void applyBackgroundTint(View topPaddingView, int tint) {
		if (topPaddingView != null) {
			Drawable drawable = topPaddingView.getBackground();
			if (drawable != null) {
				drawable.setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
			} else {
				topPaddingView.setBackgroundColor(tint);
			}
		}
	}

	/**
	 * Adds the tabs in a fixed order, all sharing one content factory over the paged view: APPS
	 * visible, then WIDGETS and NEWWIDGETS with hidden indicators, then the extra tabs from
	 * settings. Child 0 of the tab widget is therefore the APPS indicator.
	 */
	private void setupTabs(ViewGroup tabWidget, AppsCustomizePagedView pagedView) {
		PagedViewTabContentFactory contentFactory = new PagedViewTabContentFactory(this, pagedView);
		String title = getContext().getString(R.string.title_label_all_apps);
		TextView textView = (TextView) inflater.inflate(R.layout.apps_customize_tab, tabWidget, false);
		textView.setText(title);
		textView.setContentDescription(title);
		addTab(newTabSpec("APPS").setIndicator(textView).setContent(contentFactory));


		title = getContext().getString(R.string.title_widget);
		textView = (TextView) inflater.inflate(R.layout.apps_customize_tab, tabWidget, false);
		textView.setText(title);
		textView.setContentDescription(title);
		textView.setVisibility(View.GONE);
		addTab(newTabSpec("WIDGETS").setIndicator(textView).setContent(contentFactory));

		title = getContext().getString(R.string.title_label_all_apps);
		textView = (TextView) inflater.inflate(R.layout.apps_customize_tab, tabWidget, false);
		textView.setText(title);
		textView.setContentDescription(title);
		textView.setVisibility(View.GONE);
		addTab(newTabSpec("NEWWIDGETS").setIndicator(textView).setContent(contentFactory));
		
		// Extra tabs are stored as groups of four fields: tag, title, visibility flag, ...
		String extraTabSpecs = SettingsPrefs.getExtraTabSpecs(context);
		// Example: "work;Work;1;x" splits into four fields and adds a visible tab tagged "work"
		// titled "Work".
		String[] specs = extraTabSpecs.split(";");
		boolean visibleTabAdded = false;
		// A field count that is not a multiple of four, including the single empty field from an
		// empty setting, adds no extra tabs at all.
		if (specs.length % 4 == 0) {
			for (int i = 0; i < specs.length; i = i + 4) {
				title = specs[i + 1];
				textView = (TextView) inflater.inflate(R.layout.apps_customize_tab, tabWidget, false);
				textView.setText(title);
				textView.setContentDescription(title);
				// Only the exact flag "0" hides the tab; any other value shows it.
				if (TextUtils.equals(specs[i + 2], "0")) {
					textView.setVisibility(View.GONE);
				} else {
					visibleTabAdded = true;
				}
				addTab(newTabSpec(specs[i]).setIndicator(textView).setContent(contentFactory));
			}
		}
		// With a visible extra tab, APPS gets the cover background and the current tab moves to
		// WIDGETS and back, so APPS ends selected; when the listener is attached, as in later
		// rebuildTabs or updateTabs calls, both switches reach onTabChanged.
		if (visibleTabAdded) {
			tabWidget.getChildAt(0).setBackgroundResource(R.drawable.apps_customize_tab_cover_bg);
			setCurrentTabByTag("WIDGETS");
			setCurrentTabByTag("APPS");
		} else {
			tabWidget.getChildAt(0).setBackgroundResource(0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean requestLayout = false;
		// Only a non-positive width, such as match or wrap content, asks for the fix-up.
		if (tabWidget.getLayoutParams().width <= 0) {
			requestLayout = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (requestLayout) {
			int preferredWidth = pagedView.getPreferredWidth();
			// Once the paged view reports a width, the tab strip is fixed to it and measured
			// again; e.g. width -1 and preferred 720 sets 720, after which later passes skip this.
			// A preferred width of 0 leaves the strip as it is and retries on the next pass.
			if (preferredWidth > 0 && tabWidget.getLayoutParams().width != preferredWidth) {
				tabWidget.getLayoutParams().width = preferredWidth;
				relayoutRunnable.run();
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	final void updateTopBarStyle() {
		// The top bar view is looked up once and cached; if it is missing, nothing changes.
		if (backgroundView == null) backgroundView = findViewById(R.id.top_bar_bg);
		if (backgroundView != null) {
			int topbarColor = SettingsPrefs.getTopBarColor(context);
			backgroundView.setBackgroundColor(topbarColor);
			// Alpha is set after the colour because setBackgroundColor supplies the background
			// drawable being faded.
			int topbarAlpha = SettingsPrefs.getTopBarAlpha(context);
			backgroundView.getBackground().setAlpha(topbarAlpha);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the fromLocker flag from onLauncherShown is set, all touches are taken from the
		// children.
		if (launcherShown && fromLocker) { return true; }
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside the locker case, touches above the paged view's bottom edge are consumed here so
		// they go no further up; lower touches get the default handling.
		if (launcherShown && fromLocker) {
			return super.onTouchEvent(event);
		} else if (event.getY() < pagedView.getBottom()) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	final void focusCurrentPage() {
		pagedView.selectPage(pagedView.getCurrentPage());
		pagedView.requestFocus();
	}

	final void requestRefreshApps() {
		// While shown, the refresh waits for the next onLauncherShown, which runs it once.
		if (launcherShown) {
			pendingRefresh = true;
		} else {
			pagedView.refreshApps();
		}
	}

	final void rebuildTabs() {
		// The first call only fetches the tab widget; later calls clear the existing tabs first.
		if (tabWidget == null) {
			tabWidget = getTabWidget();
		} else {
			// clearAllTabs also empties the tab content; its views (pages, ruler) are put back.
			ViewGroup content = getTabContentView();
			View[] views = new View[content.getChildCount()];
			for (int i = 0; i < views.length; i++) {
				views[i] = content.getChildAt(i);
			}
			clearAllTabs();
			for (View view : views) {
				content.addView(view);
			}
		}
		if (pagedView == null) {
			pagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
		}
		setupTabs(tabWidget, pagedView);
	}

	@Override
	public final View getContentLayout() {
		return contentLayout;
	}

	@Override
	public final void onLauncherShown(Launcher launcher, boolean animated, boolean fromLocker) {
		pagedView.onLauncherShown(launcher, animated, fromLocker);
		launcherShown = true;
		this.fromLocker = fromLocker;
		// From the locker, views beneath the host are made visible; otherwise the content and
		// current page are shown.
		if (fromLocker) {
			setSiblingsVisibility(View.VISIBLE);
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			pagedView.showPage(pagedView.getCurrentPage(), true);
		}
		// Runs a refresh deferred by requestRefreshApps, then clears the flag.
		if (pendingRefresh) {
			pagedView.refreshApps();
			pendingRefresh = false;
		}
	}

	@Override
	public final void onLauncherShowStart(Launcher launcher, boolean animated) {
		// A hardware layer is built for the show animation; buildLayer throws when the view is not
		// attached, and any exception is ignored so the show carries on.
		if (animated && isHardwareAccelerated()) {
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
			try {
				buildLayer();
			} catch (Exception ex) {
			}
		}
		launcher.dismissWorkspaceCling(null);
	}

	@Override
	public final void onTransitionProgress(float value) {
	}

	@Override
	public final void onLauncherHidden(Launcher launcher, boolean animated, boolean fromLocker) {
		pagedView.onLauncherHidden(launcher, animated, fromLocker);
		launcherShown = false;
		// Only an animated hide drops the layer.
		if (animated) {
			setLayerType(View.LAYER_TYPE_NONE, null);
		}
		// Hiding toward the locker keeps the page state and the views beneath; any other hide
		// resets the pages and hides those views.
		if (!fromLocker) {
			pagedView.reset();
			pagedView.selectPage(pagedView.getCurrentPage());
			setSiblingsVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Changes only siblings drawn under the host, those before it in the parent's child order;
	 * children after it, GONE children and the launcher's overlay are left alone. Child order
	 * equals drawing order only without a custom drawing order, hence the exception. Example:
	 * children A, B, host, C changes A and B. The context must be the Launcher.
	 */
	private void setSiblingsVisibility(int vis) {
		ViewGroup parentGroup = (ViewGroup) getParent();
		if (parentGroup != null) {
			Launcher launcher = (Launcher) getContext();
			View overlay = launcher.getOverlayView();
			int n = parentGroup.getChildCount();
			if (isChildrenDrawingOrderEnabled()) {
				throw new RuntimeException("Failed; can't get z-order of views");
			}
			for (int i = 0; i < n; i++) {
				View view = parentGroup.getChildAt(i);
				if (view == this) {
					break;
				}
				if (view.getVisibility() != View.GONE && view != overlay) {
					view.setVisibility(vis);
				}
			}
		}
	}

	public final void refreshVisibility() {
		if (getVisibility() == View.VISIBLE) {
			// While the hidden-apps screen is shown, the content stays invisible.
			if (HideAppsShowActivity.shown) {
				contentLayout.setVisibility(View.INVISIBLE);
			} else {
				contentLayout.setVisibility(View.VISIBLE);
			}
			pagedView.showPage(pagedView.getCurrentPage(), true);
			pagedView.selectPage(pagedView.getCurrentPage());
		}
	}

	public final void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
	}

	public final void hideContent() {
		contentLayout.setVisibility(View.GONE);
		pagedView.onContentHidden();
	}

	final boolean isLauncherShown() {
		return launcherShown;
	}

	public final void updateTabBarVisibility(ContentType tabType) {
		// Applications shows the tab bar unless the apps tab is hidden in settings; widget types
		// always hide it; any other type leaves it as it is.
		if (ContentType.Applications == tabType) {
			if (!SettingsPrefs.isAppsTabHidden(context)) {
				tabContainer.setVisibility(View.VISIBLE);
			} else {
				tabContainer.setVisibility(View.GONE);
			}
		} else if (ContentType.Widgets == tabType || ContentType.NewWidgets == tabType) {
			tabContainer.setVisibility(View.GONE);
		}
	}

	public final void refreshSpinner() {
		if (menuSpinner != null) {
			menuSpinner.refresh(menuSpinner);
		}
	}

	@Override
	public final void onSelected(SpinnerItem item) {
		// Ids 303, 307, 309 and 308 are the items added in onFinishInflate; ids with no case do
		// nothing.
		switch (item.itemId) {
			case 305:
				LauncherSetting.setDirty(true);
				iconListPref = new IconListPreference(context.getApplicationContext());
				MaterialDialog.Builder selectListStyle = new MaterialDialog.Builder(context);
				selectListStyle.title(R.string.item_applist_style);
				selectListStyle.theme(Theme.LIGHT);
				iconListPref.setTitleRes(2131755064);
				iconListPref.setSummaryRes(2131755065);
				iconListPref.setValue(String.valueOf(SettingsPrefs.getAppListStyle(context)));
				iconListPref.showDialog(selectListStyle, null, 305);
				break;
			case 307:
				LauncherSetting.setDirty(true);
				iconListPref = new IconListPreference(context.getApplicationContext());
				MaterialDialog.Builder selectStyle = new MaterialDialog.Builder(context);
				selectStyle.title(2131624256);
				selectStyle.theme(Theme.LIGHT);
				Drawable[] previews = new Drawable[]{getResources().getDrawable(R.drawable.pref_drawer_theme_style_preview3),
						getResources().getDrawable(R.drawable.pref_drawer_theme_style_preview1),
						getResources().getDrawable(R.drawable.pref_drawer_theme_style_preview2)};
				iconListPref.setTitleRes(2131755043);
				iconListPref.setSummaryRes(R.array.pref_app_list_titles);
				iconListPref.setValue(SettingsPrefs.getDrawerStyle(context));
				iconListPref.showDialog(selectStyle, previews, 307);
				break;
			case 309:
				iconListPref = new IconListPreference(context);
				MaterialDialog.Builder selectColor = new MaterialDialog.Builder(context);
				selectColor.title(R.string.item_drawer_color);
				selectColor.theme(Theme.LIGHT);
				iconListPref.setKey("pref_drawer_color_type");
				iconListPref.setValue(SettingsPrefs.getDrawerColor(context));
				iconListPref.setTitleRes(2131755078);
				iconListPref.setSummaryRes(2131755079);
				ColorPreferenceHandler colorListener = new ColorPreferenceHandler();
				colorListener.setListener(new DrawerColorChangeListener(this));
				colorListener.apply();
				iconListPref.setOnPreferenceChangeListener(colorListener);
				iconListPref.showDialog(selectColor, null, 309);
				break;
			case 308:
				DrawerPrefActivity.start(context);
				break;
			case 303:
				// With the lock on and a saved pattern, the unlock screen opens with request code
				// 1101; with no lock, or a null or empty pattern, the hidden apps open at once.
				if (SettingsPrefs.isLockEnabled(context)) {
					String password = PatternStorage.getSavedPattern(context);
					if (password == null || password.isEmpty()) {
						dismissToLauncher();
					} else {
						UnlockPatternActivity.start((Activity) context, 1101, null, null);
					}
				} else {
					dismissToLauncher();
				}
				break;
			case 301:
				String appsManager;
				// Gingerbread and later have the all-applications settings action; if starting the
				// activity throws, the exception is swallowed and nothing opens.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					appsManager = "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS";
				} else {
					appsManager = "android.settings.MANAGE_APPLICATIONS_SETTINGS";
				}
				try {
					context.startActivity(new Intent(appsManager));
				} catch (Exception ex) {
				}
				break;
			default:
				break;
		}
	}

	/** Before the content switches: the paged view starts transparent, to fade in. */
	final void initContentTypeStates() {
		pagedView.setAlpha(0f);
	}

	/** The tab switch is over: the new content shows fully, with its ruler. */
	final void finishTabTransition() {
		pagedView.setAlpha(1f);
		contentFrame.setVisibility(View.GONE);
		updateRulerVisibility(pagedView.getContentType());
	}

	public final void dismissToLauncher() {
		// The content is hidden first, then the launcher opens the hidden apps screen; the context
		// must be the Launcher.
		contentLayout.setVisibility(View.INVISIBLE);
		((Launcher) context).openHideApps();
	}

	final void updateRulerLayout() {
		if (ruler != null) {
			Resources res = getResources();
			DisplayMetrics displayMetrics = res.getDisplayMetrics();
			// Entry 1 of the app list titles is compared with the drawer style. Without top
			// padding, or with that style, the ruler gets inner padding and no margins; otherwise
			// it gets margins, the bottom one clearing the search bar height plus 9dp.
			if (!Launcher.sUseTopPadding
					|| SettingsPrefs.getDrawerStyle(context).equals(context.getResources().getStringArray(R.array.pref_app_list_titles)[1])) {
				ruler.setPadding(0, DensityUtils.dpToPx(7f, displayMetrics), DensityUtils.dpToPx(5f, displayMetrics),
						DensityUtils.dpToPx(8f, displayMetrics));
				((MarginLayoutParams) ruler.getLayoutParams()).setMargins(0, 0, 0, 0);
			} else {
				ruler.setPadding(0, 0, DensityUtils.dpToPx(5f, displayMetrics), 0);
				((MarginLayoutParams) ruler.getLayoutParams()).setMargins(0, DensityUtils.dpToPx(6f, displayMetrics),
						DensityUtils.dpToPx(7f, displayMetrics), res.getDimensionPixelOffset(R.dimen.qsb_height_new)
								+ DensityUtils.dpToPx(9f, displayMetrics));
			}
		}
	}

	final void updateRulerVisibility(ContentType tabType) {
		// Shown only with list style 0, auto-show on and a non-widget tab.
		boolean visible = SettingsPrefs.getAppListStyle(context) == 0 && SettingsPrefs.isRulerAutoShown(context)
				&& tabType != ContentType.Widgets && tabType != ContentType.NewWidgets;
		if (pagedView != null && ruler != null && pagedView.getContentType() == ContentType.Applications) {
			String verticalStyle = context.getResources().getStringArray(R.array.pref_app_list_titles)[1];
			// With Applications content and the entry-1 drawer style, the ruler is kept but is
			// fully transparent, unfocusable and disabled; e.g. list style 0, auto-show on and
			// that style give a visible yet transparent ruler.
			if (TextUtils.equals(SettingsPrefs.getDrawerStyle(context), verticalStyle)) {
				ruler.setFocusable(false);
				ruler.setEnabled(false);
				ruler.setAlpha(0.0F);
			} else {
				ruler.setFocusable(true);
				ruler.setEnabled(true);
				ruler.setAlpha(1.0F);
			}
		} else {
			ruler.setAlpha(1.0F);
		}
		if (visible) {
			setRulerVisibility(View.VISIBLE);
		} else {
			setRulerVisibility(View.GONE);
		}
	}

	final void setRulerVisibility(int visibility) {
		if (ruler != null) {
			ruler.setVisibility(visibility);
		}
	}

	final RulerView getRuler() {
		return ruler;
	}

	/** The drawer groups changed: the tabs are made again from the settings. */
	final void updateTabs() {
		clearAllTabs();
		setupTabs(tabWidget, pagedView);
	}

	/** The drawer's colour behind the icons, as opaque as the icon background setting says. */
	private void applyBackgroundOpacity() {
		sideInsetView.setBackgroundColor(SettingsPrefs.getSideInsetColor(context));
		sideInsetView.getBackground().setAlpha(SettingsPrefs.getIconBgOpacity(context));
	}

	/**
	 * Reapplies the styling from onFinishInflate after settings change; the top padding view is
	 * set only when top padding was in use at inflation, so otherwise its tint is skipped.
	 */
	public final void refreshAppsStyle() {
		applyBackgroundOpacity();
		int tint = SettingsPrefs.getTopPaddingTint(context);
		if (topPaddingView != null) {
			applyBackgroundTint(topPaddingView, tint);
			topPaddingView.setPadding(topPaddingView.getPaddingLeft(), topPaddingView.getPaddingTop(), topPaddingView.getPaddingRight(), 0);
		}
		if (pagedView != null) {
			pagedView.updateStyle();
		}
	}
}
