package com.cydarel.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.f;
import com.cydarel.launcher.cache.IconCacheManager;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.util.Slog;
import com.cydarel.launcher.util.WorkspaceUtils;
import com.cydarel.launcher.widget.PendingAddWidgetInfo;
import com.cydarel.launcher.widget.WidgetBinder;
import com.cydarel.lowidget.clock.ClockSettingActivity;
import com.cydarel.lowidget.freestyle.FreeStyleSelectStyleActivity;
import com.cydarel.lowidget.locontact.ContactActions;
import com.cydarel.lowidget.locontact.ContactsSelectActivity;
import com.cydarel.lowidget.rahmen.RahmenActions;
import com.cydarel.lowidget.rahmen.SelectRahmenActivity;
import com.cydarel.wallpaper.LOLiveWallpaper;
import com.cydarel.wallpaper.TransparentWpaperService;
import com.cydarel.wallpaper.WallpaperItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is the edit-mode pager. It shows one content type at a time (apps, widgets, wallpapers or
 * settings) and starts drags and placements from the items it shows.
 */
public class EditModePagedView extends PagedViewWithDraggableItems implements View.OnClickListener, View.OnKeyListener, DragSource, IconPressedCallback, WidgetShortPressListener {

    private final String introGameBoostKey = "KEY_EVER_INTRO_GAMEBOOST_FOLDER";
    private final String introSuperFolderKey = "KEY_EVER_INTRO_SUPER_FOLDER";
    private int contentWidth;
    private int contentHeight;
    private int appPageCount;
    private int widgetPageCount;
    private int wallpaperPageCount;
    private int settingPageCount;
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    protected IconCache iconCache;
    private Canvas scratchCanvas;
    ContentType2 contentType;
    ArrayList appItems;
    ArrayList widgetItems;
    ArrayList wallpaperItems;
    private int cellGap;
    private int wallpaperColumnCount;
    private int wallpaperRowCount;
    private int widgetVerticalGap;
    private int widgetHorizontalGap;
    int widgetColumnCount;
    private int widgetRowCount;
    private DragController dragController;
    private PagedViewIcon selectedIcon;
    PagedViewCellLayout measureLayout;
    /** Binds the pressed widget ahead of its drag. */
    private WidgetBinder widgetBinder;
    PendingAddWidgetInfo pendingWidgetInfo;
    private boolean dragInProgress;
    WidgetPreviewLoader widgetPreviewLoader;
    ArrayList pendingSyncTasks;
    ArrayList pendingPreviewTasks;
    boolean pendingSync;
    ArrayList activePageTasks;
    LayoutHelper layoutHelper;
    ItemPool iconPool;
    LayoutBuffer dragLayer;
    LayoutBuffer layoutBuffer;
    PreviewBuffer widgetBuffer;
    PreviewBuffer previewBuffer;
    ItemPool itemPool;
    private Toast currentToast;
    private int pendingPage;
    PendingAddCustomWidgetInfo pendingWidgetTag;
    Launcher launcher2;

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pendingPage = -1;
        contentType = ContentType2.SETTING;
        pendingWidgetInfo = null;
        dragInProgress = false;
        pendingSyncTasks = new ArrayList();
        pendingPreviewTasks = new ArrayList();
        layoutHelper = new LayoutHelper();
        iconPool = new ItemPool();
        dragLayer = new LayoutBuffer();
        layoutBuffer = new LayoutBuffer();
        widgetBuffer = new PreviewBuffer();
        previewBuffer = new PreviewBuffer();
        itemPool = new ItemPool();
        widgetReceiver = new WidgetUpdateReceiver(this);
        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        iconCache = LauncherAppState.getInstance().getIconCache();
        scratchCanvas = new Canvas();
        activePageTasks = new ArrayList();
        appItems = new ArrayList();
        widgetItems = new ArrayList(ShortcutViewFactory.getDefaultWidgets());
        // Each store package contributes either a real provider entry or a placeholder (-1004 /
        // -1003). onClick handles the placeholder by opening the market for that same package.
        List _glappWidgets = (List) LauncherModel.widgetProviders.get("com.kk.widget");
        if (_glappWidgets == null || _glappWidgets.size() == 0) {
            widgetItems.add(ShortcutViewFactory.createPlaceholder(-1004));
        } else {
            widgetItems.add(_glappWidgets.get(0));
        }
        List _glsuperwidget = (List) LauncherModel.widgetProviders.get("com.kk.superwidget");
        if (_glsuperwidget == null || _glsuperwidget.size() == 0) {
            widgetItems.add(ShortcutViewFactory.createPlaceholder(-1003));
        } else {
            widgetItems.add(_glsuperwidget.get(4));
        }
        LauncherAppWidgetInfo _glframeInfo = new LauncherAppWidgetInfo(8087, 5);
        _glframeInfo.spanX = 4;
        _glframeInfo.spanY = 3;
        _glframeInfo.minSpanX = ShortcutViewFactory.defaultMinSpan.x;
        _glframeInfo.minSpanY = ShortcutViewFactory.defaultMinSpan.y;
        widgetItems.add(_glframeInfo);
        LauncherAppWidgetInfo _glcontactsInfo = new LauncherAppWidgetInfo(8088, 5);
        _glcontactsInfo.spanX = 1;
        _glcontactsInfo.spanY = 1;
        _glcontactsInfo.minSpanX = ShortcutViewFactory.defaultMinSpan.x;
        _glcontactsInfo.minSpanY = ShortcutViewFactory.defaultMinSpan.y;
        widgetItems.add(_glcontactsInfo);
        LauncherAppWidgetInfo _glswitchInfo = new LauncherAppWidgetInfo(8089, 5);
        _glswitchInfo.spanX = 4;
        _glswitchInfo.spanY = 1;
        _glswitchInfo.minSpanX = ShortcutViewFactory.switchMinSpan.x;
        _glswitchInfo.minSpanY = ShortcutViewFactory.switchMinSpan.y;
        widgetItems.add(_glswitchInfo);
        LauncherAppWidgetInfo _glfreeStyleInfo = new LauncherAppWidgetInfo(8091, 5);
        _glfreeStyleInfo.spanX = 4;
        _glfreeStyleInfo.spanY = 4;
        _glfreeStyleInfo.minSpanX = ShortcutViewFactory.defaultMinSpan.x;
        _glfreeStyleInfo.minSpanY = ShortcutViewFactory.defaultMinSpan.y;
        widgetItems.add(_glfreeStyleInfo);
        LauncherAppWidgetInfo _glanalogClockInfo = new LauncherAppWidgetInfo(8090, 5);
        _glanalogClockInfo.spanX = 2;
        _glanalogClockInfo.spanY = 2;
        _glanalogClockInfo.minSpanX = ShortcutViewFactory.defaultMinSpan.x;
        _glanalogClockInfo.minSpanY = ShortcutViewFactory.defaultMinSpan.y;
        widgetItems.add(_glanalogClockInfo);
        LauncherAppWidgetInfo _glboostInfo = new LauncherAppWidgetInfo(8092, 5);
        _glboostInfo.spanX = 1;
        _glboostInfo.spanY = 1;
        _glboostInfo.minSpanX = ShortcutViewFactory.defaultMinSpan.x;
        _glboostInfo.minSpanY = ShortcutViewFactory.defaultMinSpan.y;
        widgetItems.add(_glboostInfo);
        LauncherAppWidgetInfo _gldigitalClockInfo = new LauncherAppWidgetInfo(8093, 5);
        _gldigitalClockInfo.spanX = 4;
        _gldigitalClockInfo.spanY = 1;
        _gldigitalClockInfo.minSpanX = ShortcutViewFactory.digitalClockMinSpan.x;
        _gldigitalClockInfo.minSpanY = ShortcutViewFactory.digitalClockMinSpan.y;
        widgetItems.add(_gldigitalClockInfo);
        // These three inserts at index 0 are done in reverse, so the final list starts with -1000,
        // -1001, -1002. Those are followed by the default widgets, the two store entries, and then
        // the custom widgets in the order they were added. Changing the insert order changes which
        // placeholder appears first on page 0.
        widgetItems.add(0, ShortcutViewFactory.createPlaceholder(-1002));
        widgetItems.add(0, ShortcutViewFactory.createPlaceholder(-1001));
        widgetItems.add(0, ShortcutViewFactory.createPlaceholder(-1000));
        wallpaperItems = new ArrayList(LOLiveWallpaper.getItems());
        cellGap = 5;
        wallpaperColumnCount = 3;
        wallpaperRowCount = 1;
        widgetVerticalGap = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().edgeMarginPx;
        widgetHorizontalGap = widgetVerticalGap;
        widgetColumnCount = 2;
        widgetRowCount = 2;
        measureLayout = new PagedViewCellLayout(getContext());
        fadeInAdjacentScreens = false;
        // Edit mode types 2 and 4 open on the app page. All other types open on the settings page.
        int _gltype = SettingsPrefs.getDrawerLayoutMode(context);
        if (_gltype == 2 || _gltype == 4)
            contentType = ContentType2.APP;
        // On API 16 and later, a view left at the automatic accessibility setting is marked
        // important.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            int i = getImportantForAccessibility();
            if (i == 0)
                setImportantForAccessibility(1);
        }
    }

    @Override
    protected final void resetState() {
        super.resetState();
        centerPagesVertically = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile _gldeviceProfile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        setPadding(_gldeviceProfile.edgeMarginPx, _gldeviceProfile.edgeMarginPx * 2, _gldeviceProfile.edgeMarginPx, _gldeviceProfile.edgeMarginPx * 2);
    }

    /**
     * The setting panel always has exactly one page.
     */
    private void updatePageCounts() {
        // Each count is ceil(items / cells per page). For example, 13 widget items on a 2x2 grid
        // give ceil(13/4) = 4 pages, and 30 apps on a 4x3 grid give ceil(30/12) = 3 pages. An
        // empty list gives 0 pages.
        widgetPageCount = (int) Math.ceil((float) widgetItems.size() / (widgetColumnCount * widgetRowCount));
        appPageCount = (int) Math.ceil((float) appItems.size() / (cellCountX * cellCountY));
        wallpaperPageCount = (int) Math.ceil((float) wallpaperItems.size() / (wallpaperColumnCount * wallpaperRowCount));
        settingPageCount = 1;
        String message = "updatePageCounts  mNumAppsPages=" + appPageCount;
    }

    private void refreshPages() {
        updatePageCounts();
        if (!isDataReady())
            requestLayout();
        else {
            cancelPendingLoads();
            invalidateAllPageData();
        }
    }

    /**
     * cancel(false) does not interrupt a running task. loadWidgetPreviewsInBackground checks
     * isCancelled between items and stops at the next check.
     */
    private void cancelPendingLoads() {
        PreviewLoadTask _gltask;
        for (Iterator _gliterator = activePageTasks.iterator(); _gliterator.hasNext(); ) {
            _gltask = (PreviewLoadTask) _gliterator.next();
            _gltask.cancel(false);
            _gliterator.remove();
            // The page is marked dirty and emptied so that the next invalidation binds it again
            // from scratch.
            dirtyPageContent.set(_gltask.page, true);
            View _glview = getPageView(_gltask.page);
            if (_glview instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) _glview).clearViews();
            }
        }
        // Queued sync and preview data is dropped along with the tasks, so no cancelled result is
        // applied later.
        pendingSyncTasks.clear();
        pendingPreviewTasks.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int _glwidthSpecSize = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        int _glheightSpecSize = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        // The full first-time setup runs only once, and only after both apps and widgets have
        // arrived. Every later measure goes straight to the superclass.
        if (isDataReady() || appItems.isEmpty() || widgetItems.isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The ready flag is set before invalidatePageData, so any measure triggered while the
        // pages are rebuilt takes the early return above.
        setDataIsReady();
        setMeasuredDimension(_glwidthSpecSize, _glheightSpecSize);
        if (widgetPreviewLoader == null)
            widgetPreviewLoader = new WidgetPreviewLoader(launcher2);
        measureLayout.setPadding(pageLayoutPaddingLeft, pageLayoutPaddingTop, pageLayoutPaddingRight, pageLayoutPaddingBottom);
        // The app grid is 4x3, or 3x2 while showing wallpapers. The counts must be set before
        // updatePageCounts, which divides by them.
        cellCountX = 4;
        cellCountY = 3;
        if (contentType == ContentType2.WALLPAPER) {
            cellCountX = 3;
            cellCountY = 2;
        }
        updatePageCounts();
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The content size is passed as an at-most bound, so the measure layout may come out
        // smaller than the content area.
        int _glcontentWidthSpec = android.view.View.MeasureSpec.makeMeasureSpec(contentWidth, 0x80000000);
        int _glcontentHeightSpec = android.view.View.MeasureSpec.makeMeasureSpec(contentHeight, 0x80000000);
        measureLayout.measure(_glcontentWidthSpec, _glcontentHeightSpec);
        // This maps a restore position back to a page. A position below the app count is an app
        // index: with 12 cells per page, index 25 gives page 2. A larger position is treated as a
        // widget index after the apps. With 30 apps and 4 widgets per page, position 39 gives (39
        // - 30) / 4 = page 2.
        int _glrestorePage = pendingPage;
        int i;
        if (_glrestorePage < 0)
            i = 0;
        else if (_glrestorePage < appItems.size())
            i = _glrestorePage / (cellCountX * cellCountY);
        else {
            int _gldiscrepancy = _glrestorePage - appItems.size();
            int _gltmp = widgetColumnCount * widgetRowCount;
            i = _gldiscrepancy / _gltmp;
        }
        invalidatePageData(Math.max(0, i), false);
        // Below API 16, every page gets a hardware layer up front. From API 16 on, applyLayerTypes
        // sets layers only on the visible pages.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            int _glj = getChildCount();
            for (int _gli = 0; _gli < _glj; _gli++) {
                View _glview = getPageView(_gli);
                _glview.setLayerType(2, null);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void beginWidgetConfigure(View view) {
        if (pendingWidgetInfo != null) {
            clearWidgetState(false);
        }
        if (! (view.getTag() instanceof PendingAddWidgetInfo)) {
            return;
        }
        // This copies the tapped tag, so later span or option changes do not touch the info bound
        // to the preview view.
        pendingWidgetInfo = new PendingAddWidgetInfo((PendingAddWidgetInfo) view.getTag());
        // The binder allocates and binds an id, with the size options of the widget's span, and
        // makes the widget's view in posted steps. A provider with a configure activity only gets
        // its options stored.
        widgetBinder = new WidgetBinder(launcher2, view, pendingWidgetInfo);
        widgetBinder.bindWidget();
    }

    /**
     * With unbindOnly set, only the fields are reset. Otherwise the binder drops its posted steps
     * and an id that no view holds yet, and a view already made gives up its id and leaves the
     * drag layer.
     */
    private void clearWidgetState(boolean unbindOnly) {
        if (!unbindOnly) {
            // The info is captured before the field is cleared, because its boundWidget is still
            // needed.
            PendingAddWidgetInfo _glwidgetInfo = pendingWidgetInfo;
            pendingWidgetInfo = null;
            if (widgetBinder != null) {
                widgetBinder.onDragEnd();
            }
            if (_glwidgetInfo != null && _glwidgetInfo.boundWidget != null) {
                AppWidgetHostView _glhostView = _glwidgetInfo.boundWidget;
                _glwidgetInfo.boundWidget = null;
                launcher2.getWidgetHost().deleteAppWidgetId(_glhostView.getAppWidgetId());
                launcher2.getDragLayer().removeView(_glhostView);
            }
        }
        // These resets run in both modes, so after this call no pending widget is ever left
        // referenced.
        widgetBinder = null;
        pendingWidgetInfo = null;
        PagedViewWidget.clearActive();
    }

    @Override
    public final void cleanUpShortPress() {
        // A drag that is already running owns the pending widget, so it is left alone.
        // onDropCompleted clears it when the drop ends.
        if (!dragInProgress)
            clearWidgetState(false);
    }

    @Override
    protected final boolean tryStartDrag(View pressedView) {
        boolean startDrag = super.tryStartDrag(pressedView);
        if (!startDrag) {
            return false;
        }
        if (pressedView instanceof PagedViewIcon) {
            launcher2.getWorkspace().onDragStartedWithItem(pressedView);
            launcher2.getWorkspace().beginDragShared(pressedView, this);
        } else if (pressedView instanceof PagedViewWidget) {

            // This is set before the preview check so a short-press cleanup during the drag start
            // cannot discard the pending widget. It is reset when there is no preview to drag.
            dragInProgress = true;
            ImageView _glpreviewImage = (ImageView) pressedView.findViewById(R.id.image);
            PendingAddItemInfo _gldragInfo = (PendingAddItemInfo) pressedView.getTag();
            if (_glpreviewImage.getDrawable() == null) {
                dragInProgress = false;
                return false;
            }
            float alpha = 1.0F;
            Bitmap b = null;
            Object p = null;

            if (_gldragInfo instanceof PendingAddWidgetInfo) {
                // A provider widget is dragged using the copy that beginWidgetConfigure made on
                // short press. If no short press prepared one, the drag does not start.
                PendingAddWidgetInfo widgetInfo = pendingWidgetInfo;
                if (widgetInfo == null) {
                    return false;
                }

                _gldragInfo = widgetInfo;
                int spanX = widgetInfo.spanX;
                int spanY = widgetInfo.spanY;
                int estimatedDimensions[] = launcher2.getWorkspace().estimateItemSize(spanX, spanY, true);
                FastBitmapDrawable _gldrawable = (FastBitmapDrawable) _glpreviewImage.getDrawable();
                // The drag bitmap is limited to 1.25 times the preview and to the size the
                // workspace estimates for the span. For example, a 200 px preview against a 300 px
                // estimate gives 250 px.
                int minWidth = (int) (_gldrawable.getIntrinsicWidth() * 1.25F);

                minWidth = Math.min(minWidth, estimatedDimensions[0]);
                int maxWidth = minWidth;
                minWidth = (int) (_gldrawable.getIntrinsicHeight() * 1.25F);
                minWidth = Math.min(minWidth, estimatedDimensions[1]);
                int maxHeight = minWidth;
                int previewSize[] = new int[1];
                Slog.log("apply_widget", "apply_widget_00");
                b = widgetPreviewLoader.generateWidgetPreview(widgetInfo.componentName, widgetInfo.previewImage, widgetInfo.icon, spanX, spanY, maxWidth, null, previewSize);

                p = null;
                // This ratio of the final preview width to the bitmap width is passed as the last
                // startDrag argument.
                maxWidth = Math.min(previewSize[0], widgetPreviewLoader.maxWidthForWidgetPreview(spanX));

                alpha = (float) maxWidth / b.getWidth();
                // A narrower preview is centred under the finger. For example, a 200 px drawable
                // with a 160 px preview gives an x offset of (200 - 160) / 2 = 20.
                if (maxWidth < _gldrawable.getIntrinsicWidth()) {
                    int i3 = (_gldrawable.getIntrinsicWidth() - maxWidth) / 2;
                    p = new Point(i3, 0);
                }
            } else if (_gldragInfo instanceof PendingAddCustomWidgetInfo) {
                PendingAddCustomWidgetInfo _glpendingItemInfo = (PendingAddCustomWidgetInfo) pressedView.getTag();
                int _glminSpanX = _gldragInfo.spanX;
                int _glminSpanY = _gldragInfo.spanY;
                int _gldragViewSpan[] = launcher2.getWorkspace().estimateItemSize(_glminSpanX, _glminSpanY, true);
                FastBitmapDrawable _gldrawable = (FastBitmapDrawable) _glpreviewImage.getDrawable();
                int scaledMinWidth = (int) (_gldrawable.getIntrinsicWidth() * 1.25F);
                scaledMinWidth = Math.min(scaledMinWidth, _gldragViewSpan[0]);
                int maxWidth = scaledMinWidth;
                scaledMinWidth = (int) (_gldrawable.getIntrinsicHeight() * 1.25F);
                scaledMinWidth = Math.min(scaledMinWidth, _gldragViewSpan[1]);
                int maxHeight = scaledMinWidth;
                int previewSize[] = new int[1];
                Slog.log("apply_widget", "apply_widget_00");
                // Custom widgets have no provider, so the preview is built from a launcher
                // component, the resource that ShortcutViewFactory maps for the widget, and a
                // placeholder layout. A null result cancels the drag.
                b = widgetPreviewLoader.generateWidgetPreview(new ComponentName(launcher2, Launcher.class.getClass()), ShortcutViewFactory.getPreviewResource(_glpendingItemInfo.widgetInfo), R.layout.indicator_pressed_widget_placeholder_view, _glminSpanX, _glminSpanY, maxWidth, null, previewSize);
                if (b == null) {
                    return false;
                }
                p = null;
                maxWidth = Math.min(previewSize[0], widgetPreviewLoader.maxWidthForWidgetPreview(_glminSpanX));

                alpha = (float) maxWidth / b.getWidth();

                if (maxWidth < _gldrawable.getIntrinsicWidth()) {
                    int i3 = (_gldrawable.getIntrinsicWidth() - maxWidth) / 2;
                    p = new Point(i3, 0);
                }
            } else {
                // Shortcut entries are dragged as their full-resolution icon and always take a 1x1
                // span.
                PendingAddShortcutInfo _glappInfo = (PendingAddShortcutInfo) pressedView.getTag();
                Drawable d = iconCache.getFullResIcon(_glappInfo.activityInfo);
                b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                scratchCanvas.setBitmap(b);
                scratchCanvas.save();
                WidgetPreviewLoader.renderDrawableToBitmap(d, b, 0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                scratchCanvas.restore();
                scratchCanvas.setBitmap(null);
                _gldragInfo.spanY = 1;
                _gldragInfo.spanX = 1;
                p = null;
            }

            // A provider widget without its own preview image is marked as not scalable. All other
            // items are scalable.
            boolean scalable = !(_gldragInfo instanceof PendingAddWidgetInfo) || ((PendingAddWidgetInfo) _gldragInfo).previewImage != 0;
            Bitmap scaled = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), false);
            launcher2.updateOrientation(false);
            launcher2.getWorkspace().onDragStartedWithItemInfo(_gldragInfo, scaled, scalable);
            dragController.startDrag(_glpreviewImage, b, this, _gldragInfo, DragController.DRAG_ACTION_COPY, ((android.graphics.Point) (p)), alpha);
            // Both bitmaps are recycled as soon as startDrag returns. The calls above must
            // therefore be finished with them by then.
            scaled.recycle();
            b.recycle();
        }

        return true;
    }

    @Override
    public final boolean canScrollWhileDragging() {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelPendingLoads();
    }

    /**
     * Grid pages are emptied and marked dirty so they bind again. App pages are only emptied.
     */
    public final void resetTouchState() {
        cancelPendingLoads();
        int _glpageCount = getChildCount();
        for (int _glj = 0; _glj < _glpageCount; _glj++) {
            View _glview = getPageView(_glj);
            if (_glview instanceof PagedViewGridLayout) {
                PagedViewGridLayout _glsmoothPagedView = (PagedViewGridLayout) _glview;
                _glsmoothPagedView.clearViews();
                dirtyPageContent.set(_glj, true);
            } else if (_glview instanceof BaseCellLayout) {
                BaseCellLayout _gllayout = (BaseCellLayout) _glview;
                _gllayout.clearViews();
            }
        }
    }

    /**
     * Switching to another content type starts at page 0. Setting the same type again keeps the
     * current page.
     */
    public final void setContentType(ContentType2 type) {
        int page = getCurrentPage();
        if (contentType != type)
            page = 0;
        contentType = type;
        invalidatePageData(page, false);
    }

    /**
     * One receiver is registered under four filters. unregisterReceivers drops all of them with a
     * single call.
     */
    public final void attachToLauncher(Launcher launcher, DragController dragController) {
        this.launcher2 = launcher;
        this.dragController = dragController;
        launcher2.registerReceiver(widgetReceiver, new IntentFilter(RahmenActions.ACTION_UPDATE));
        launcher2.registerReceiver(widgetReceiver, new IntentFilter(ContactActions.ACTION_UPDATE));
        launcher2.registerReceiver(widgetReceiver, new IntentFilter("com.cydarel.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
        launcher2.registerReceiver(widgetReceiver, new IntentFilter("action_clock_view_update"));
    }

    private BroadcastReceiver widgetReceiver;

    /**
     * The list is refilled in place when it exists, so holders of the same list see the update.
     * The six special entries are added again on every call because the list is rebuilt from the
     * input first. A null input changes nothing.
     */
    public final void setAppItems(ArrayList items) {
        if (items != null) {
            if (appItems != null) {
                appItems.clear();
                appItems.addAll(items);
            } else {
                appItems = new ArrayList(items);
            }
            AppInfo _glappInfo0 = new AppInfo();
            _glappInfo0.title = getResources().getString(R.string.string_cleaner_name);
            _glappInfo0.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lo_cleaner_entry);
            _glappInfo0.specialId = 261;
            // Each entry goes to index 0 in reverse, so the final order is specialId 256, 257,
            // 258, 259, 260, 261, followed by the apps. onClick dispatches on these ids.
            appItems.add(0, _glappInfo0);
            AppInfo _glappInfo6 = new AppInfo();
            _glappInfo6.title = getResources().getString(R.string.string_boost_name);
            _glappInfo6.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boost_folder_icon);
            _glappInfo6.specialId = 260;
            appItems.add(0, _glappInfo6);
            AppInfo _glappInfo5 = new AppInfo();
            _glappInfo5.title = getResources().getString(R.string.string_benchmark_name);
            _glappInfo5.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.benchmark_folder_icon);
            _glappInfo5.specialId = 259;
            appItems.add(0, _glappInfo5);
            AppInfo _glappInfo4 = new AppInfo();
            _glappInfo4.title = getResources().getString(R.string.string_secure_name);
            _glappInfo4.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.secure_folder_icon);
            _glappInfo4.specialId = 258;
            appItems.add(0, _glappInfo4);
            AppInfo _glappInfo3 = new AppInfo();
            _glappInfo3.title = getResources().getString(R.string.string_super_name);
            _glappInfo3.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.super_folder_icon);
            _glappInfo3.specialId = 257;
            appItems.add(0, _glappInfo3);
            AppInfo _glappInfo2 = new AppInfo();
            _glappInfo2.title = getResources().getString(R.string.string_game_name);
            _glappInfo2.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_folder_icon);
            _glappInfo2.specialId = 256;
            appItems.add(0, _glappInfo2);
            refreshPages();
        }
    }

    @Override
    public void onClick(final View v) {
        if (v instanceof PagedViewIcon) {
            AppInfo _glclickedInfo = (AppInfo) v.getTag();
            if (_glclickedInfo.specialId != 0) {
                if (_glclickedInfo.specialId == 256) {
                    ChoseAppsActivity.start(launcher2, new ArrayList(), SettingsPrefs.getHiddenPackages(launcher2), launcher2.getString(R.string.choseapps_default_view_title), 35);
                } else if (_glclickedInfo.specialId == 257) {
                    // On the first tap only the intro dialog is shown and no folder is added. The
                    // folder is only started once the preference reads true.
                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(launcher2);
                    boolean everIntro = preferences.getBoolean(introSuperFolderKey, false);
                    if (!everIntro) {
                        f materialDialog = (new MaterialDialog.Builder(launcher2)).theme(Theme.LIGHT).a(R.string.string_super_name).b(R.string.super_folder_intro).d(null).c(R.string.string_dialog_button_okay).a(new SuperFolderIntroCallback(this, preferences)).g();
                        materialDialog.setCancelable(false);
                        materialDialog.setCanceledOnTouchOutside(false);
                        everIntro = false;
                    } else
                        everIntro = true;

                    // The super folder is for premium users: without the key only the notice shows.
                    if (everIntro && !AppUtils.hasPremiumKey(launcher2, "com.cydarel.prime", "com.cydarel.PREMIUN_KEY")) {
                        showPremiumDialog(launcher2);
                    } else if (everIntro) {
                        LauncherSetting.recordEvent("EditModePagedView", "AddSuperFolder");
                        ChoseAppsActivity.start(launcher2, new ArrayList(), SettingsPrefs.getHiddenPackages(launcher2), launcher2.getString(R.string.choseapps_default_view_title), 36);
                    }
                } else if (_glclickedInfo.specialId == 258) {

                    // The secure folder needs a lock pattern and may exist only once. Only when
                    // both checks pass does the app chooser open, preselected with the saved
                    // secure apps.
                    if (!SettingsPrefs.isLockPatternSet(launcher2)) {
                        (new MaterialDialog.Builder(launcher2))
                                .theme(Theme.LIGHT)
                                .a(R.string.string_setting)
                                .b(R.string.string_loframe_noset_tip)
                                .d(null)
                                .c(R.string.string_btn_ok)
                                .a(new SecureFolderSetupCallback(this)).g();
                    } else if (LauncherModel.hasSecureFolder()) {
                        (new MaterialDialog.Builder(launcher2))
                                .theme(Theme.LIGHT)
                                .a(R.string.string_setting)
                                .b(R.string.string_loframe_nosdcard_tip)
                                .d(null)
                                .c(R.string.string_dialog_button_okay)
                                .a(new SecureFolderExistsCallback(this)).g();
                    } else {
                        String z = SettingsPrefs.getSecureApps(launcher2);
                        ArrayList a = AppUtils.splitComponents(z);
                        ChoseAppsActivity.start(launcher2, a, null, launcher2.getString(R.string.loapps_chose_add_app), 69);
                    }
                } else if (_glclickedInfo.specialId == 259) {
                    if (LauncherModel.hasBenchmarkFolder()) {
                        (new MaterialDialog.Builder(launcher2)).theme(Theme.LIGHT).a(R.string.string_setting).b(2131624578).d(null).c(R.string.string_dialog_button_okay).a(new BenchmarkFolderExistsCallback(this)).g();
                    } else {
                        List list = IconCacheManager.getInstance(launcher2).getComponentList();
                        Workspace _glworkspace = launcher2.getWorkspace();
                        // A screen that is being scrolled to takes precedence over the current
                        // screen as the drop target. A negative screen id adds nothing and shows
                        // no toast.
                        int currentWorkspaceScreen = _glworkspace.getNextScreen();
                        if (currentWorkspaceScreen == -1)
                            currentWorkspaceScreen = _glworkspace.getCurrentScreen();
                        CellLayout _glcl = (CellLayout) _glworkspace.getChildAt(currentWorkspaceScreen);
                        long container = _glworkspace.getScreenIdForLayout(_glcl);
                        if (container >= 0) {
                            int spanXY[] = new int[2];
                            if (_glcl.findCellForSpan(spanXY, 1, 1)) {
                                FolderIcon fi = launcher2.addFolder(_glcl, container, spanXY[0], spanXY[1]);
                                // The title tells the benchmark folder apart, so it is made once.
                                fi.getInfo().setTitle(getResources().getString(R.string.string_benchmark_name));
                                LauncherModel.updateItemInDatabase(launcher2, fi.getInfo());
                                String z = SettingsPrefs.getHiddenPackages(launcher2);
                                String z2 = SettingsPrefs.getSecureApps(launcher2);

                                // The list is walked from the end. Empty entries, packages in the
                                // hidden list and components in the secure list are skipped. Both
                                // lists are matched as entries followed by ';'.
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    if (((String) list.get(i)).isEmpty())
                                        continue;
                                    ComponentName cn = ComponentName.unflattenFromString((String) list.get(i));
                                    ShortcutInfo shortcutInfo = new ShortcutInfo(cn, iconCache);
                                    if (z.contains(cn.getPackageName() + ";")) {
                                        continue;
                                    }
                                    if (z2.contains(cn.flattenToString() + ";")) {
                                        continue;
                                    }
                                    fi.addItem(shortcutInfo);
                                }
                                // Fall back to the hotseat shortcuts when nothing was added.
                                if (fi.getInfo().contents.size() == 0) {
                                    for (int i = 0; i < LauncherModel.workspaceItems.size(); i++) {
                                        ItemInfo itemInfo = (ItemInfo) LauncherModel.workspaceItems.get(i);
                                        if (itemInfo instanceof ShortcutInfo && itemInfo.container == -101L
                                                && !launcher2.isShortcutAdded((ShortcutInfo) itemInfo)) {
                                            fi.addItem(new ShortcutInfo(itemInfo.getIntent().getComponent(), iconCache));
                                        }
                                    }
                                }
                            } else {
                                launcher2.showOutOfSpaceMessage();
                            }
                        }
                    }
                } else if (_glclickedInfo.specialId == 260) {
                    // This is the same first-tap intro rule as the super folder. The loader only
                    // runs when no game boost apps are saved yet.
                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(launcher2);
                    boolean everIntro = preferences.getBoolean(introGameBoostKey, false);
                    if (!everIntro) {
                        (new MaterialDialog.Builder(launcher2)).theme(Theme.LIGHT).a(R.string.string_setting).b(R.string.game_boost_folder_intro).d(null).c(R.string.string_dialog_button_okay).a(new GameBoostIntroCallback(this, preferences)).g();
                        everIntro = false;
                    } else
                        everIntro = true;
                    if (everIntro) {
                        if (SettingsPrefs.getGameBoostApps(launcher2).length > 0) {
                            (new MaterialDialog.Builder(launcher2)).theme(Theme.LIGHT).a(R.string.string_setting).b(R.string.string_incomplete_support).d(null).c(R.string.string_dialog_button_okay).a(new GameBoostNoticeCallback(this)).g();
                        } else {
                            final ProgressDialog dialog = new ProgressDialog(launcher2, 2131689786);
                            dialog.setMessage(getResources().getString(R.string.string_add_game_booster));
                            dialog.show();
                            // The dialog cannot be cancelled, so it stays until GameBoostLoadTask
                            // closes it.
                            dialog.setCancelable(false);
                            new GameBoostLoadTask(this, dialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
                        }
                    }
                } else if (_glclickedInfo.specialId == 261) {
                    Workspace _glworkspace = launcher2.getWorkspace();
                    int currentWorkspaceScreen = _glworkspace.getNextScreen();
                    if (currentWorkspaceScreen == -1)
                        currentWorkspaceScreen = _glworkspace.getCurrentScreen();
                    CellLayout _glcl = (CellLayout) _glworkspace.getChildAt(currentWorkspaceScreen);
                    long container = _glworkspace.getScreenIdForLayout(_glcl);
                    if (container >= 0) {
                        int spanXY[] = new int[2];
                        if (_glcl.findCellForSpan(spanXY, 1, 1)) {
                            FolderIcon fi = launcher2.addFolderToContainer(_glcl, -100L, container, spanXY[0], spanXY[1], false, true);

                            String componentNames[] = {
                                    "com.android.deskclock",
                                    "com.android.calendar",
                                    "com.android.gallery",
                                    "com.android.calculator2",
                            };
                            String toolsName[] = getResources().getStringArray(R.array.it_tools);
                            String toolsIntent[] = getResources().getStringArray(R.array.it_tools_intent);
                            int toolsIcons[] = {
                                    R.drawable.lo_cleaner_search,
                                    R.drawable.lo_cleaner_cache,
                                    R.drawable.lo_cleaner_residual,
                                    R.drawable.lo_app_shortcut
                            };

                            PackageManager pm = launcher2.getPackageManager();

                            // Each package is only added when a launcher activity resolves for it.
                            // A failure on one package is logged and the loop continues.
                            for (int i = 0; i < componentNames.length; i++) {
                                String componentName = componentNames[i];

                                ActivityInfo activityInfo = LauncherProvider.findLauncherActivity(pm, componentName);
                                if (activityInfo != null) {
                                    try {
                                        ComponentName cn = new ComponentName(
                                                activityInfo.packageName,
                                                activityInfo.name
                                        );
                                        Intent intent = pm.getLaunchIntentForPackage(
                                                cn.getPackageName());

                                        ShortcutInfo shortcutInfo = new ShortcutInfo();
                                        shortcutInfo.title = activityInfo.loadLabel(pm);

                                        shortcutInfo.intent = pm.getLaunchIntentForPackage(cn.getPackageName());
                                        shortcutInfo.id = -1L;
                                        Bitmap icon = iconCache.getIcon(intent);
                                        icon = IconUtils.createIconBitmap(icon, launcher2);
                                        shortcutInfo.setIcon(icon);
                                        fi.addItem(shortcutInfo);
                                    } catch (Exception ce) {
                                        ce.printStackTrace();
                                    }
                                }
                            }

                            // The loop count comes from the icon array, so it_tools and
                            // it_tools_intent must each have at least four entries.
                            for (int i = 0; i < toolsIcons.length; i++) {
                                ShortcutInfo shortcutInfo = new ShortcutInfo();
                                shortcutInfo.title = toolsName[i];
                                String _s = launcher2.getPackageName();
                                String _s1 = toolsIntent[i];
                                shortcutInfo.intent = AppUtils.createIntent(_s, _s1);
                                shortcutInfo.id = -1L;
                                Drawable drawable = getResources().getDrawable(toolsIcons[i]);
                                Bitmap icon = IconUtils.drawableToIconBitmap(drawable, getContext());
                                shortcutInfo.setIcon(icon);
                                fi.addItem(shortcutInfo);
                            }
                        } else {
                            launcher2.showOutOfSpaceMessage();
                        }
                    }
                }
            } else {
                Intent intent = _glclickedInfo.intent;
                Workspace _glworkspace = launcher2.getWorkspace();
                int currentWorkspaceScreen = _glworkspace.getNextScreen();
                if (currentWorkspaceScreen == -1)
                    currentWorkspaceScreen = _glworkspace.getCurrentScreen();
                CellLayout _glcl = (CellLayout) _glworkspace.getChildAt(currentWorkspaceScreen);
                long container = _glworkspace.getScreenIdForLayout(_glcl);
                if (container >= 0) {
                    int spanXY[] = new int[2];
                    if (_glcl.findCellForSpan(spanXY, 1, 1)) {
                        Launcher launcher = launcher2;
                        launcher.addAppShortcut(intent, -100L, container, spanXY[0], spanXY[1]);
                    } else {
                        launcher2.showOutOfSpaceMessage();
                    }
                }
            }
        } else if (v instanceof PagedViewWidget) {
            Object obj = v.getTag();
            if (obj instanceof PendingAddCustomWidgetInfo) {
                try {
                    PendingAddCustomWidgetInfo _glwidgetInfo = (PendingAddCustomWidgetInfo) obj;
                    LauncherAppWidgetInfo _glinfo = _glwidgetInfo.widgetInfo;

                    if (_glinfo.viewId == -1000) {
                        launcher2.addSearchWidget();
                    } else if (_glinfo.viewId == -1001) {
                        launcher2.addAppSearchWidget();
                    } else if (_glinfo.viewId == -1002) {
                        WorkspaceUtils.onPlaceholderClick(launcher2, launcher2.getWorkspace());
                    } else if (_glinfo.viewId == -1003) {
                        AppUtils.openInMarket(launcher2, "com.kk.superwidget");
                    } else if (_glinfo.viewId == -1004) {
                        AppUtils.openInMarket(launcher2, "com.kk.widget");
                    } else if (_glinfo.viewId == 8087) {
                        // The tag is stored before the placement check, so the selection
                        // activity's result can be matched to the widget. An activity is only
                        // opened when a cell for the span is free.
                        pendingWidgetTag = _glwidgetInfo;
                        if (canPlaceWidget(pendingWidgetTag.spanX, pendingWidgetTag.spanY, pendingWidgetTag.spanX, pendingWidgetTag.spanY)) {
                            int widgetId = (int) LauncherAppState.getWidgetIdGenerator().nextId();
                            SelectRahmenActivity.start(launcher2, widgetId, false);
                        }
                    } else if (_glinfo.viewId == 8088) {
                        pendingWidgetTag = _glwidgetInfo;
                        // Contacts checks against the minimum span. The other selection widgets
                        // check against the full span.
                        if (canPlaceWidget(pendingWidgetTag.spanX, pendingWidgetTag.spanY, pendingWidgetTag.minSpanX, pendingWidgetTag.minSpanY)) {
                            int widgetId = (int) LauncherAppState.getWidgetIdGenerator().nextId();
                            ContactsSelectActivity.start(launcher2, widgetId, false, false);
                        }
                    } else if (_glinfo.viewId == 8089) {
                        // The switch widget needs no selection step and is placed directly.
                        if (placeItem(((PendingAddCustomWidgetInfo) obj).widgetInfo, (PendingAddCustomWidgetInfo) obj, null)) {
                        }
                    } else if (_glinfo.viewId == 8091) {
                        pendingWidgetTag = _glwidgetInfo;
                        if (canPlaceWidget(pendingWidgetTag.spanX, pendingWidgetTag.spanY, pendingWidgetTag.spanX, pendingWidgetTag.spanY)) {
                            int widgetId = (int) LauncherAppState.getWidgetIdGenerator().nextId();
                            FreeStyleSelectStyleActivity.start(launcher2, widgetId, false);
                        }
                    } else if (_glinfo.viewId == 8090) {
                        pendingWidgetTag = _glwidgetInfo;
                        if (canPlaceWidget(pendingWidgetTag.spanX, pendingWidgetTag.spanY, pendingWidgetTag.spanX, pendingWidgetTag.spanY)) {
                            ClockSettingActivity.start(launcher2, 101, false);
                        }
                    } else if (_glinfo.viewId == 8092) {
                        // The update broadcast is only sent when the boost widget was actually
                        // placed.
                        if (placeItem(((PendingAddCustomWidgetInfo) obj).widgetInfo, (PendingAddCustomWidgetInfo) obj, null)) {
                            launcher2.sendBroadcast(new Intent("com.cydarel.ACTION_LO_BOOST_CLEAR_UPDATA"));
                        }
                    } else {
                        placeItem(_glinfo, obj, null);
                    }
                } catch (Exception ex) {

                }
            } else if (obj instanceof WallpaperItem) {
                try {
                    WallpaperItem _glwallpaper = (WallpaperItem) obj;
                    switch (_glwallpaper.type) {
                        case 48:
                            launcher2.showWallpaperPicker();
                            break;
                        case 49:
                            final Intent pickWallpaper = new Intent("android.intent.action.SET_WALLPAPER");
                            launcher2.startActivity(Intent.createChooser(pickWallpaper, launcher2.getString(R.string.chooser_wallpaper)));
                            break;
                        case 50:
                            int mColor = SettingsPrefs.getWallpaperColor(launcher2);
                            com.android.colorpicker.b colorPickerDialog = new com.android.colorpicker.b(launcher2, mColor, true, 16777215);
                            colorPickerDialog.b();
                            colorPickerDialog.a();
                            colorPickerDialog.a(
                                    new WallpaperColorListener(this));
                            colorPickerDialog.show();
                            break;
                        case 51:
                        case 52:
                        case 53:
                            if (!AppUtils.isInstalled(launcher2, "com.kk.wallpaper")) {
                                AppUtils.openInMarket(launcher2, "com.kk.wallpaper");
                            }
                            if (_glwallpaper.type != 51 && _glwallpaper.type != 52 && _glwallpaper.type == 53) {
                            }
                            break;
                        case 54:
                            AppUtils.setLiveWallpaper(launcher2, TransparentWpaperService.class);
                            break;
                    }
                } catch (Exception e) {

                }
            }
            // The tapped cell's preview gets a short up-and-down bounce: 125 ms up, then 100 ms
            // down.
            float offset = (float) getResources().getDimensionPixelSize(2131427501);
            final ImageView iv = (ImageView) v.findViewById(R.id.image);
            AnimatorSet bounce = AnimatorUtils.createAnimatorSet();
            ValueAnimator tyUp =
                    AnimatorUtils.ofFloat(iv, "translationY", offset);
            tyUp.setDuration(125);
            ValueAnimator tyDown =
                    AnimatorUtils.ofFloat(iv, "translationY", 0f);
            tyDown.setDuration(100);
            bounce.play(tyUp).before(tyDown);
            bounce.setInterpolator(new AccelerateInterpolator());
            bounce.start();
            if (obj instanceof PendingAddWidgetInfo) {
                PendingAddWidgetInfo _glwidgetInfo = (PendingAddWidgetInfo) obj;
                if (TextUtils.equals(_glwidgetInfo.componentName.getPackageName(), "com.kk.superwidget") || TextUtils.equals(_glwidgetInfo.componentName.getPackageName(), "com.kk.widget") ) {
                    // The previous toast is cancelled so repeated taps do not queue messages.
                    if (currentToast != null) {
                        currentToast.cancel();
                    }
                    currentToast = Toast.makeText(launcher2, R.string.toast_drag_widget, Toast.LENGTH_SHORT);
                    currentToast.show();
                } else {
                    // Any other provider's widget goes on the current page.
                    launcher2.addItemToCurrentPage(_glwidgetInfo);
                }
            } else if (obj instanceof PendingAddShortcutInfo) {
                // A shortcut activity makes its shortcut for the current page.
                launcher2.addItemToCurrentPage((PendingAddShortcutInfo) obj);
            }
        }
    }

    /**
     * This is a static entry point for code that holds the view but cannot call the private
     * placeItem.
     */
    static boolean requestPlaceItem(EditModePagedView view, LauncherAppWidgetInfo wi, Object obj, int[] spans) {
        return view.placeItem(wi, obj, spans);
    }

    /**
     * The widget's own spans give the size. With no position given, the cell passed on is {-1,
     * -1}. The method returns false without placing anything when the screen id is negative.
     */
    private boolean placeItem(LauncherAppWidgetInfo wi, Object obj, int spans[]) {
        int minSpanX = wi.spanX;
        int minSpanY = wi.spanY;
        int[] size = new int[2];
        size[0] = minSpanX;
        size[1] = minSpanY;
        Workspace _glworkspace = launcher2.getWorkspace();
        int currentWorkspaceScreen = _glworkspace.getNextScreen();
        if (currentWorkspaceScreen == -1)
            currentWorkspaceScreen = _glworkspace.getCurrentScreen();
        CellLayout cellLayout = (CellLayout) _glworkspace.getChildAt(currentWorkspaceScreen);
        long screenId = _glworkspace.getScreenIdForLayout(cellLayout);
        if (screenId < 0) {
            return false;
        }
        int[] cell = spans == null ? new int[]{-1, -1} : spans;
        boolean placed = launcher2.addCustomWidget((PendingAddCustomWidgetInfo) obj, -100L, screenId, cell, size);

        String _s = null;
        switch (wi.viewId) {
            case 8080:
                _s = "LOCleaner";
                break;
            case 8081:
                _s = "LOSearch";
                break;
            case 8082:
                _s = "LOPicks";
                break;
            case 8083:
                _s = "LOWeather";
                break;
            case 8087:
                _s = "LOFrame";
                break;
            case 8088:
            case 8089:
                _s = "LOSwitch";
                break;
            case 8090:
                _s = "LOAnalogClock";
                break;
            case 8091:
                _s = "LOFreeStyle";
                break;
            case 8092:
                _s = "LOBoost";
                break;
            case 8093:
                _s = "LODigitalClock";
                break;
            case 8095:
                _s = "N Search";
                break;
            default:
                break;
        }
        if (_s != null) {
            String _s1 = "Widget_" + _s;
        }

        return placed;
    }

    public static void showPremiumDialog(final Context context) {
        (new MaterialDialog.Builder(context))
                .theme(Theme.LIGHT)
                .a(R.string.string_setting)
                .b(R.string.string_only_for_premium_users)
                .d(null)
                .c(R.string.string_dialog_button_okay)
                .a(new PremiumNoticeCallback()).g();
    }

    @Override
    public final void onDropCompleted(View view, DragObject dragObject, boolean success, boolean onWorkspace) {

        if (!success || (view != launcher2.getWorkspace() && !(view instanceof DeleteDropTarget))) {
            launcher2.scheduleSpringLoadedExit(false, false);
        }

        launcher2.unlockScreenOrientation(false, false);

        if (!success) {
            boolean deletePendingAppWidgets = false;
            if ((view instanceof Workspace)) {
                // A drop that was not accepted leaves a full-screen toast when the layout at this
                // index has no room for the span.
                int currentScreen = launcher2.getScreenCount();
                CellLayout targetLayout = (CellLayout) ((Workspace) view).getChildAt(currentScreen);
                ItemInfo info = (ItemInfo) dragObject.dragInfo;
                if (targetLayout != null) {
                    CellLayout.calculateSpans(info);
                    boolean findNearestVacantArea = !targetLayout.findCellForSpan(null, info.spanX, info.spanY);
                    deletePendingAppWidgets = findNearestVacantArea;
                }
            }
            if (deletePendingAppWidgets) {
                launcher2.showOutOfSpaceMessage();
            }

            // The drag view is cleaned up at once, without waiting for the drop animation.
            dragObject.deferDragViewCleanupPostAnimation = false;
        }

        // After a drop that placed the widget, only the fields are reset: the widget id and host
        // view now belong to the desktop.
        clearWidgetState(success);
        dragInProgress = false;
    }

    @Override
    protected final void updateTaskPriorities(int currentPage, int previousPage, int minPageToUpdate) {
        super.updateTaskPriorities(currentPage, previousPage, minPageToUpdate);
        Iterator _gliterator = activePageTasks.iterator();
        do {
            if (!_gliterator.hasNext())
                return;
            PreviewLoadTask _gltask = (PreviewLoadTask) _gliterator.next();
            int _gltaskPage = _gltask.page;
            if ((nextPage > this.currentPage && _gltaskPage >= this.currentPage) || (nextPage < this.currentPage && _gltaskPage <= this.currentPage))
                _gltask.setThreadPriority(priorityForPage(_gltaskPage));
            else
                _gltask.setThreadPriority(19);
        } while (true);
    }

    private static void setChildrenVisibility(ViewGroup vg, int visibility) {
        int _glpageCount = vg.getChildCount();
        for (int _gli = 0; _gli < _glpageCount; _gli++) {
            View _glchild = vg.getChildAt(_gli);
            _glchild.setVisibility(visibility);
        }
    }

    /**
     * This is the app grid page. For example, on page 1 with 12 cells the range is 12 to 24,
     * capped at the list size.
     */
    private void bindAppPage(int page) {
        boolean _glisLandscape = isLayoutRtl();
        int _gltmp = cellCountY * cellCountX;
        int startIndex = page * _gltmp;
        int endIndex = Math.min(startIndex + _gltmp, appItems.size());
        if (page > 0)
            endIndex = Math.min(startIndex + _gltmp, appItems.size());

        BaseCellLayout _gllayout = (BaseCellLayout) getPageView(page);
        _gllayout.clearViews();

        Resources res = launcher2.getResources();
        for (int i = startIndex; i < endIndex; i++) {
            AppInfo _glappInfo = null;
            // An index that is no longer in the list leaves its cell empty.
            try {
                _glappInfo = (AppInfo) appItems.get(i);
            } catch (Exception ce) {

            }
            if (_glappInfo != null) {
                _glappInfo.displayMode = 1;

                PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.app_market_icon, _gllayout, false);
                icon.applyFromAppInfo(_glappInfo, this);
                icon.setOnClickListener(this);
                // As on the widget page, a long press or a move up drags the app to the desktop.
                icon.setOnLongClickListener(this);
                icon.setOnTouchListener(this);
                icon.setOnKeyListener(this);
                icon.setTextColor(res.getColor(android.R.color.white));
                // Cells fill row by row. In a right-to-left layout the column is mirrored, so with
                // 4 columns x = 0 becomes 3.
                int _glcellIndexX = (i - startIndex) % cellCountX;
                int _glcellIndexY = (i - startIndex) / cellCountX;
                if (_glisLandscape)
                    _glcellIndexX = cellCountX - _glcellIndexX - 1;

                _gllayout.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(_glcellIndexX, _glcellIndexY, 1, 1), false);

            }
        }
        applyLayerTypes();
    }

    private int distanceToPage(int page) {
        int _glcurrentPage = currentPage;
        if (nextPage >= 0)
            _glcurrentPage = nextPage;
        int closestPendingTaskPage = 0x7fffffff;
        PreviewLoadTask _gltask;
        for (Iterator _gliterator = activePageTasks.iterator(); _gliterator.hasNext(); closestPendingTaskPage = Math.abs(_gltask.page - _glcurrentPage))
            _gltask = (PreviewLoadTask) _gliterator.next();

        int _glpageDistance = Math.abs(page - _glcurrentPage);
        return _glpageDistance - Math.min(_glpageDistance, closestPendingTaskPage);
    }

    final int priorityForPage(int page) {
        int _gldistance = distanceToPage(page);
        if (_gldistance > 0) {
            if (_gldistance > 1)
                return 19;
            else
                return 19;
        } else {
            return 1;
        }
    }

    /**
     * Before starting a preview load, tasks for pages outside the visible window are cancelled.
     * Tasks inside the window get their priority recalculated.
     */
    static void prepareLoadWidgetPreviewsTask(EditModePagedView view, int page, ArrayList widgets, int cellWidth, int cellHeight) {
        Iterator _gliterator = view.activePageTasks.iterator();
        while (_gliterator.hasNext()) {
            PreviewLoadTask _gltask = (PreviewLoadTask) _gliterator.next();
            int _gltaskPage = _gltask.page;
            if (_gltaskPage >= view.getFirstVisiblePage(view.currentPage) && _gltaskPage <= view.getLastVisiblePage(view.currentPage)) {
                _gltask.setThreadPriority(view.priorityForPage(_gltaskPage));
                continue;
            }
            _gltask.cancel(false);
            _gliterator.remove();
        }
        // Loads are staggered by 200 ms per page of distance from the current page. For example, a
        // distance of 2 gives a 400 ms delay, and the current page gives none.
        int sleepMs = Math.max(0, view.distanceToPage(page) * 200);
        PageLoadData data = new PageLoadData(page, widgets, cellWidth, cellHeight, new LoadPreviewsCallback(view, sleepMs), new SyncPreviewsCallback(view), view.widgetPreviewLoader);
        PreviewLoadTask task = new PreviewLoadTask(page, PageDataType.LoadWidgetPreviewData);
        task.setThreadPriority(view.priorityForPage(page));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PageLoadData[]{data});
        view.activePageTasks.add(task);
    }

    /**
     * Pages are measured at most the content size and never narrower than the content width.
     */
    private void measurePage(View v) {
        int _glchildWidthSpec = android.view.View.MeasureSpec.makeMeasureSpec(contentWidth, 0x80000000);
        int _glchildHeightSpec = android.view.View.MeasureSpec.makeMeasureSpec(contentHeight, 0x80000000);
        v.setMinimumWidth(contentWidth);
        v.measure(_glchildWidthSpec, _glchildHeightSpec);
    }

    /**
     * This binds a wallpaper page. Cell width is the padded content width minus the gaps, divided
     * by the column count. For example, (1000 - 2 * 5) / 3 = 330 px.
     */
    private void bindWidgetPage(int pageIndex) {
        int _gltmp1 = wallpaperColumnCount * wallpaperRowCount;
        ArrayList currentPageItems = new ArrayList();
        int wallpaperCellWidth = (contentWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight - (wallpaperColumnCount - 1) * cellGap) / wallpaperColumnCount;
        int wallpaperCellHeight = (contentHeight - pageLayoutPaddingTop - pageLayoutPaddingBottom - (wallpaperRowCount - 1) * cellGap) / wallpaperRowCount;
        int startIndex = pageIndex * _gltmp1;
        int endIndex = Math.min(startIndex + _gltmp1, wallpaperItems.size());
        for (int i = startIndex; i < endIndex; i++) {
            currentPageItems.add(wallpaperItems.get(i));
        }
        PagedViewGridLayout _glwpSmoothPagedView = (PagedViewGridLayout) getPageView(pageIndex);
        _glwpSmoothPagedView.setColumnCount(_glwpSmoothPagedView.getCellCountX());
        for (int i = 0; i < currentPageItems.size(); i++) {
            Object _gltmp2 = currentPageItems.get(i);
            PagedViewWidget widget = (PagedViewWidget) inflater.inflate(R.layout.edit_page_wallpaper_view_widget, _glwpSmoothPagedView, false);
            if (_gltmp2 instanceof WallpaperItem) {
                WallpaperItem _glwallpaper = (WallpaperItem) _gltmp2;

                widget.applyPreview(new FastBitmapDrawable(BitmapFactory.decodeResource(getResources(), _glwallpaper.previewResId)), false);
                TextView _gltitleTextView = (TextView) widget.findViewById(R.id.title);
                if (_gltitleTextView != null) {
                    _gltitleTextView.setText(_glwallpaper.title);
                }
                widget.setTag(_gltmp2);
            }

            widget.setOnClickListener(this);
            widget.setOnKeyListener(this);

            int _gli1 = i % wallpaperColumnCount;
            int _gli4 = i / wallpaperColumnCount;
            GridLayout.LayoutParams _gll2 = new GridLayout.LayoutParams(GridLayout.spec(_gli4, GridLayout.TOP), GridLayout.spec(_gli1, GridLayout.TOP));
            _gll2.width = wallpaperCellWidth;
            _gll2.height = wallpaperCellHeight;
            _gll2.setGravity(8388659);
            // Only cells after the first column or row get a gap, so there is no gap at the outer
            // edges.
            if (_gli1 > 0)
                _gll2.leftMargin = cellGap;
            if (_gli4 > 0)
                _gll2.topMargin = cellGap;

            _glwpSmoothPagedView.addView(widget, _gll2);
        }
    }

    /**
     * This runs on the task thread. The priority is synced before each item, so a change made from
     * the UI thread takes effect while the load is running. A null task runs the whole list
     * without checks.
     */
    static void loadWidgetPreviewsInBackground(EditModePagedView view, PreviewLoadTask task, PageLoadData data) {
        if (task != null) {
            task.syncThreadPriority();
        }
        ArrayList items = data.items;
        ArrayList images = data.generatedImages;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (task != null) {
                if (task.isCancelled()) {
                    return;
                }
                task.syncThreadPriority();
            }
            images.add(view.widgetPreviewLoader.getPreview(items.get(i)));
        }
    }

    /**
     * While a sync is pending, the results are queued instead of applied. Otherwise the previews
     * are matched to grid children by index, which relies on bindPage adding the widgets in item
     * order.
     */
    static void onSyncWidgetPageItems(EditModePagedView view, PageLoadData data) {
        Log.e("Test", "onSyncWidgetPageItems2104");
        if (view.pendingSync) {
            view.pendingSyncTasks.add(data);
        } else {
            try {
                View pageView = view.getPageView(data.page);
                if (pageView instanceof PagedViewGridLayout) {
                    PagedViewGridLayout layout = (PagedViewGridLayout) pageView;
                    int count = data.items.size();
                    for (int i = 0; i < count; i++) {
                        PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
                        if (widget != null) {
                            Bitmap preview = (Bitmap) data.generatedImages.get(i);
                            widget.applyPreview(new FastBitmapDrawable(preview), false);
                        }
                    }
                    view.applyLayerTypes();
                    for (PreviewLoadTask task : (ArrayList<PreviewLoadTask>) view.activePageTasks) {
                        task.setThreadPriority(view.priorityForPage(task.page));
                    }
                }
            } finally {
                // The load data is cleaned up even when applying fails, but not when it is only
                // queued above.
                data.cleanup(false);
            }
        }
    }

    @Override
    public final void syncPages() {
        // The pages are torn down and rebuilt for the current content type with animations off.
        // Pending loads are cancelled because their pages no longer exist.
        disablePagedViewAnimations();
        removeAllViews();

        cancelPendingLoads();
        Context context = getContext();
        if (contentType == ContentType2.APP) {
            for (int i = 0; i < appPageCount; i++) {
                BaseCellLayout _gllayout = new BaseCellLayout(launcher2, this, null);
                _gllayout.setGridSize(cellCountX, cellCountY);
                // The page is measured with its children hidden and then shown again before it is
                // added.
                setChildrenVisibility(_gllayout, 8);
                int _glchildWidthSpec = android.view.View.MeasureSpec.makeMeasureSpec(contentWidth, 0x80000000);
                int _glchildHeightSpec = android.view.View.MeasureSpec.makeMeasureSpec(contentHeight, 0x80000000);
                _gllayout.setMinimumWidth(contentWidth);
                _gllayout.measure(_glchildWidthSpec, _glchildHeightSpec);
                setChildrenVisibility(_gllayout, 0);
                addView(_gllayout, new PagedViewLayoutParams(-1, -1));
            }
            String message = "syncPages 2  ContentType.Applications add view count=" + appPageCount;
        } else if (contentType == ContentType2.WIDGET) {
            for (int i = 0; i < widgetPageCount; i++) {
                PagedViewGridLayout _glsmoothPagedView = new PagedViewGridLayout(context, widgetColumnCount, widgetRowCount);
                int _gldimens = getResources().getDimensionPixelSize(R.dimen.edit_page_indicator_margin_top);
                _glsmoothPagedView.setPadding(0, _gldimens, 0, _gldimens / 2);
                measurePage(_glsmoothPagedView);
                addView(_glsmoothPagedView, new PagedViewLayoutParams(-1, -1));
            }
        } else if (contentType == ContentType2.WALLPAPER) {
            for (int i = 0; i < wallpaperPageCount; i++) {
                PagedViewGridLayout _glwpSmoothPagedView = new PagedViewGridLayout(context, wallpaperColumnCount, wallpaperRowCount);
                measurePage(_glwpSmoothPagedView);
                addView(_glwpSmoothPagedView, new PagedViewLayoutParams(-1, -1));
            }

        } else if (contentType == ContentType2.SETTING) {
            for (int i = 0; i < settingPageCount; i++) {
                EditModeSettingLayoutView  pv = (EditModeSettingLayoutView)((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edit_page_setting_view, null);
                if (Launcher.compactEditMode) {
                    LinearLayout _gll = (LinearLayout) pv.findViewById(R.id.indicators_container);
                    _gll.setPadding(0, 0, 0, 0);
                }
                LinearLayout portraitL = (LinearLayout) pv.findViewById(R.id.setting_theme_pic);
                LinearLayout portraitR = (LinearLayout) pv.findViewById(R.id.setting_folder_bg);
                LinearLayout minibar = (LinearLayout) pv.findViewById(R.id.setting_folder_gaps);
                LinearLayout navigationbar = (LinearLayout) pv.findViewById(R.id.setting_hide_bar);
                LinearLayout drawer = (LinearLayout) pv.findViewById(R.id.setting_drawer);
                LinearLayout lockpattern = (LinearLayout) pv.findViewById(R.id.setting_lock_pattern);
                portraitL.setOnClickListener(launcher2);
                portraitR.setOnClickListener(launcher2);
                minibar.setOnClickListener(launcher2);
                navigationbar.setOnClickListener(launcher2);
                drawer.setOnClickListener(launcher2);
                lockpattern.setOnClickListener(launcher2);
                portraitL.setOnTouchListener(launcher2);
                portraitR.setOnTouchListener(launcher2);
                minibar.setOnTouchListener(launcher2);
                navigationbar.setOnTouchListener(launcher2);
                drawer.setOnTouchListener(launcher2);
                lockpattern.setOnTouchListener(launcher2);
                launcher2.applyCustomTypeface(pv);
                measurePage(pv);
                addView(pv, new PagedViewLayoutParams(-1, -1));
            }
        } else {
            // Any content type not handled above fails loudly here instead of leaving the view
            // with no pages.
            throw new RuntimeException("Invalid ContentType");
        }
        enablePagedViewAnimations();
    }

    @Override
    public final void bindPage(final int page, boolean immediate) {
        if(contentType == ContentType2.WIDGET) {
            int _gltmp1 = widgetColumnCount * widgetRowCount;
            ArrayList currentPageItems = new ArrayList();
            // The widget cell height first removes 1.5 times the indicator margin, then the
            // padding and gaps, and splits the rest across the rows. For example, 800 - 1.5 * 40 =
            // 740, and (740 - 16) / 2 = 362 per row.
            int cellWidth = (contentWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight - (widgetColumnCount - 1) * widgetHorizontalGap) / widgetColumnCount;
            int pageIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.edit_page_indicator_margin_top);
            int cellHeight = (int)(contentHeight - 1.5f * pageIndicatorHeight);
            cellHeight = (cellHeight - pageLayoutPaddingTop - pageLayoutPaddingBottom - (widgetRowCount - 1) * widgetVerticalGap) / widgetRowCount;
            int startIndex = page * _gltmp1;

            int endIndex = Math.min(startIndex + _gltmp1, widgetItems.size());
            for (int i = startIndex; i < endIndex; i++) {
                currentPageItems.add(widgetItems.get(i));
            }
            Object obj = getPageView(page);

            if (obj instanceof PagedViewGridLayout) {
                PagedViewGridLayout smoothPagedView = (PagedViewGridLayout) obj;
                smoothPagedView.setColumnCount(smoothPagedView.getCellCountX());
                for (int i = 0; i < currentPageItems.size(); i++) {
                    Object _gltmp2 = currentPageItems.get(i);

                    PagedViewWidget widget = (PagedViewWidget) inflater.inflate(R.layout.edit_page_view_widget, smoothPagedView, false);

                    // Placeholder widgets only react to clicks, they cannot be dragged.
                    boolean systemWidget = false;

                    ((ImageView) widget.findViewById(R.id.image)).setBackgroundResource(R.drawable.c10);
                    // Each tag type is what tryStartDrag and onClick branch on. Providers become
                    // PendingAddWidgetInfo, activities become PendingAddShortcutInfo with itemType
                    // 1, and custom widgets become PendingAddCustomWidgetInfo with itemType 5.
                    if (_gltmp2 instanceof AppWidgetProviderInfo) {

                        AppWidgetProviderInfo _gltmp3 = (AppWidgetProviderInfo) _gltmp2;

                        PendingAddItemInfo _gli12 = new PendingAddWidgetInfo(_gltmp3);

                        int spans[] = Launcher.getSpanForWidget(launcher2, _gltmp3);
                        _gli12.spanX = spans[0];
                        _gli12.spanY = spans[1];
                        int minSpans[] = Launcher.getMinSpanForWidget(launcher2, _gltmp3);
                        _gli12.minSpanX = minSpans[0];
                        _gli12.minSpanY = minSpans[1];
                        widget.bindWidget(_gltmp3, spans, iconCache);
                        widget.setTag(_gli12);
                        widget.setCallback(this);
                    } else if (_gltmp2 instanceof ResolveInfo) {
                        ResolveInfo resolveInfo = (ResolveInfo) _gltmp2;
                        PendingAddItemInfo _gltmp3 = new PendingAddShortcutInfo(resolveInfo.activityInfo);
                        _gltmp3.itemType = 1;
                        _gltmp3.componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        widget.bindAppInfo(packageManager, resolveInfo, iconCache);
                        widget.setTag(_gltmp3);
                    } else if (_gltmp2 instanceof LauncherAppWidgetInfo) {

                        LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo) _gltmp2;

                        PendingAddItemInfo _gli12 = new PendingAddCustomWidgetInfo(appWidgetInfo);
                        _gli12.itemType = 5;
                        _gli12.spanX = appWidgetInfo.spanX;
                        _gli12.spanY = appWidgetInfo.spanY;
                        _gli12.minSpanX = appWidgetInfo.minSpanX;
                        _gli12.minSpanY = appWidgetInfo.minSpanY;

                        widget.bindItemInfo(appWidgetInfo, iconCache);
                        widget.setTag(_gli12);

                        // Placeholders get no short-press callback, and below they get no
                        // long-click or touch listener, so they cannot be dragged.
                        if (appWidgetInfo.viewId == -1000
                                || appWidgetInfo.viewId == -1001
                                || appWidgetInfo.viewId == -1002
                                || appWidgetInfo.viewId == -1003
                                || appWidgetInfo.viewId == -1004) {
                            systemWidget = true;
                        } else {
                            widget.setCallback(this);
                        }

                    }
                    widget.setOnClickListener(this);

                    if (!systemWidget) {
                        widget.setOnLongClickListener(this);
                        widget.setOnTouchListener(this);
                    }

                    widget.setOnKeyListener(this);

                    int _gli11 = (i+1) % widgetColumnCount;
                    int _gli14 = i / widgetColumnCount;
                    GridLayout.LayoutParams _gll2 = new GridLayout.LayoutParams(GridLayout.spec(_gli14, GridLayout.TOP), GridLayout.spec(_gli11, GridLayout.TOP));

                    _gll2.width = cellWidth;
                    _gll2.height = cellHeight;

                    _gll2.setGravity(Gravity.CENTER);

                    if (_gli11 > 0) {
                        _gll2.rightMargin = widgetHorizontalGap;
                    } else {
                        _gll2.leftMargin = (int)(widgetHorizontalGap * 1.1f);
                    }
                    if (_gli14 > 0)
                        _gll2.topMargin = widgetVerticalGap;

                    smoothPagedView.addView(widget, _gll2);
                }
                // The previews are requested once the page has laid out, when the real cell size
                // is known.
                smoothPagedView.setOnLayoutListener(new PageLoadTask(this, cellWidth, cellHeight, smoothPagedView, immediate, page, currentPageItems));
            }
        } else if (contentType == ContentType2.APP) {
            bindAppPage(page);
        } else if (contentType != ContentType2.SETTING) {
            bindWidgetPage(page);
        }
        // The page indicator is hidden when it has fewer than two children.
        if (getPageIndicator() != null) {
            if (getPageIndicator().getChildCount() < 2) {
                getPageIndicator().setVisibility(View.GONE);
            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final View getPageView(int page) {
        return getChildAt(getChildIndexForPage(page));
    }

    // Pages are kept in reverse child order.
    @Override
    protected final int getChildIndexForPage(int page) {
        // Pages are stored in reverse child order: with 4 children, page 0 is child 3 and page 3
        // is child 0. Every page lookup must go through getPageView, not getChildAt.
        return getChildCount() - page - 1;
    }

    @Override
    protected final void onPageScrollStart(int page) {
    }

    /**
     * Layers are only managed from API 16 on. Pages outside the visible range lose their layer
     * first, then visible pages that are being drawn get a hardware layer. When only one page is
     * visible, a neighbour is added so both sides of a scroll start out layered.
     */
    final void applyLayerTypes() {
        if (android.os.Build.VERSION.SDK_INT < 16) {
            return;
        }
        int _glchildCount = getChildCount();
        int _glanim[] = tempVisiblePagesRange;
        getVisiblePages(_glanim);
        int _glleftScreen = _glanim[0];
        int _glrightScreen = _glanim[1];
        int _gllowerScreenAboveLeft = -1;
        // Only one page is visible, so the range is extended to the next page, or to the previous
        // page when this is the last one.
        if (_glleftScreen == _glrightScreen) {
            if (_glrightScreen < _glchildCount - 1) {
                _gllowerScreenAboveLeft = _glrightScreen + 1;
                _glrightScreen = _gllowerScreenAboveLeft;
            } else if (_glleftScreen > 0) {
                _gllowerScreenAboveLeft = _glleftScreen - 1;
                _glleftScreen = _gllowerScreenAboveLeft;
            }
        } else {
            _gllowerScreenAboveLeft = _glleftScreen + 1;
        }
        for (int _gliScreen = 0; _gliScreen < _glchildCount; _gliScreen++) {
            View _glpage = getPageView(_gliScreen);
            if (_glleftScreen > _gliScreen || _gliScreen > _glrightScreen || (_gliScreen != _gllowerScreenAboveLeft && !shouldDrawChild(_glpage)))
                _glpage.setLayerType(0, null);
        }
        for (int _gliScreen = 0; _gliScreen < _glchildCount; _gliScreen++) {
            View _glpage = getPageView(_gliScreen);
            if (_glleftScreen <= _gliScreen && _gliScreen <= _glrightScreen && (_gliScreen == _gllowerScreenAboveLeft || shouldDrawChild(_glpage)) && _glpage.getLayerType() != 2) {
                _glpage.setLayerType(2, null);
            }
        }
    }

    @Override
    protected final void onScrollProgress(float progress) {
        applyScrollProgress(progress);
    }

    public final int getContentWidth() {
        return contentWidth;
    }

    /**
     * Without hardware acceleration, layers are handled by setLayerTypes(true). Otherwise the
     * drawing cache is enabled from the current page to the target page while scrolling, or on the
     * current page and its neighbours when still.
     */
    @Override
    protected final void updateHardwareLayers() {
        super.updateHardwareLayers();
        if (! isHardwareAccelerated())
            setLayerTypes(true);
        else if (nextPage != -1)
            enableCacheForRange(currentPage, nextPage);
        else
            enableCacheForRange(currentPage - 1, currentPage + 1);
    }

    /**
     * The two pages may come in either order. The range is sorted and clamped to existing
     * children, so (5, 3) with 4 children enables only index 3.
     */
    private void enableCacheForRange(int pageA, int pageB) {
        int startPage;
        int endPage;

        if (pageA > pageB) {
            startPage = pageB;
            endPage = pageA;
        } else {
            startPage = pageA;
            endPage = pageB;
        }

        int pageCount = getChildCount();
        startPage = Math.max(startPage, 0);
        endPage = Math.min(endPage, pageCount - 1);
        for (int i = startPage; i <= endPage; i++) {
            // This reads child indexes directly, not page numbers, so here index 0 is the last
            // page.
            View layout = getChildAt(i);
            if (layout instanceof CellLayout) {
                ((CellLayout) layout).setChildrenDrawnWithCacheEnabled(true);
                ((CellLayout) layout).setChildrenDrawingCacheEnabled(true);
            } else if (layout instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) layout).setChildrenDrawnWithCacheEnabled(true);
                ((PagedViewGridLayout) layout).setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * A forced call or a moving page falls back to visible-page layers. Otherwise every page drops
     * its layer on API 16+ and keeps a hardware layer below that.
     */
    private void setLayerTypes(boolean disableForAll) {
        if (disableForAll || isPageMoving()) {
            applyLayerTypes();
        } else {
            for (int _i = 0; _i < getChildCount(); _i++) {
                View _child = getChildAt(_i);
                if (_child instanceof CellLayout) {
                    if (Build.VERSION.SDK_INT >= 16)
                        ((CellLayout) _child).setUseHardwareLayers(false);
                    else
                        ((CellLayout) _child).setUseHardwareLayers(true);
                } else if (_child instanceof PagedViewGridLayout) {
                    if (Build.VERSION.SDK_INT >= 16)
                        _child.setLayerType(View.LAYER_TYPE_NONE, null);
                    else
                        _child.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    /**
     * After the caches are dropped, the next frame draws every child and any saved restore page is
     * discarded.
     */
    @Override
    protected final void disableCacheLayers() {
        super.disableCacheLayers();
        if (isHardwareAccelerated()) {
            setLayerTypes(false);
        } else {
            int pageCount = getChildCount();
            for (int i = 0; i < pageCount; i++) {
                View layout = getChildAt(i);
                if (layout instanceof CellLayout) {
                    ((CellLayout) layout).setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        ((CellLayout) layout).setChildrenDrawingCacheEnabled(false);
                    }
                } else if (layout instanceof PagedViewGridLayout) {
                    ((PagedViewGridLayout) layout).setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        ((PagedViewGridLayout) layout).setChildrenDrawingCacheEnabled(false);
                    }
                }
            }
        }
        forceDrawAllChildrenNextFrame = true;
        pendingPage = -1;
    }

    /**
     * Only one icon keeps its pressed state. The previous one is reset when another is pressed.
     */
    @Override
    public final void iconPressed(PagedViewIcon icon) {
        if (selectedIcon != null) {
            selectedIcon.resetDrawableState();
        }
        selectedIcon = icon;
    }

    /**
     * The visible window is two pages on each side of the given page, widened to up to 5 pages
     * near the ends. With 10 pages and page 6, the window is 4 to 8. With 3 pages and page 0, it
     * is 0 to 2.
     */
    @Override
    protected final int getFirstVisiblePage(int page) {
        int _glpageCount = getChildCount();
        return Math.max(Math.min(page - 2, _glpageCount - Math.min(_glpageCount, 5)), 0);
    }

    @Override
    protected final int getLastVisiblePage(int page) {
        int _glpageCount = getChildCount();
        return Math.min(Math.max(page + 2, Math.min(_glpageCount, 5) - 1), _glpageCount - 1);
    }

    @Override
    protected final String getCurrentPageDescription() {
        int page;
        int _glstringId;
        int _glpageNum;
        // The page being scrolled to is described in preference to the one being left.
        if (nextPage != -1)
            page = nextPage;
        else
            page = currentPage;
        if (contentType == ContentType2.APP) {
            _glstringId = R.string.default_scroll_apps_format;
            _glpageNum = appPageCount;
        } else if (contentType == ContentType2.WIDGET) {
            _glstringId = R.string.default_scroll_widgets_format;
            _glpageNum = widgetPageCount;
        } else if (contentType == ContentType2.WALLPAPER) {
            _glstringId = R.string.default_scroll_wallpapers_format;
            _glpageNum = wallpaperPageCount;
        } else if (contentType == ContentType2.SETTING) {
            _glstringId = R.string.default_scroll_settings_format;
            _glpageNum = settingPageCount;
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        // The page is 1-based in the description, so page 0 of 3 reads as 1 of 3.
        return String.format(getContext().getString(_glstringId), new Object[]{Integer.valueOf(page + 1), Integer.valueOf(_glpageNum)});
    }

    @Override
    public boolean onKey(View view, int _glkeyCode, KeyEvent event) {
        return KeyEventHandler.handleKeyEvent(view, _glkeyCode, event);
    }

    @Override
    public final void onFlingToDeleteCompleted() {
    }

    /**
     * Failures are ignored, so a call without a prior registration does nothing.
     */
    public final void unregisterReceivers() {
        try {
            launcher2.unregisterReceiver(widgetReceiver);
        } catch (Exception ce) {

        }
    }

    /**
     * Every added child is also passed to onPageAdded.
     */
    public void onChildViewAdded(View parent, View child) {
        super.onPageAdded(child);
    }

    /**
     * The placement check looks for the span on the target screen and falls back to the minimum
     * span. On failure it shows the toast, passing whether the layout is in the hotseat.
     */
    private boolean canPlaceWidget(int spanX, int spanY, int minSpanX, int minSpanY) {
        int spans[] = new int[2];
        spans[0] = spanX;
        spans[1] = spanY;

        Workspace _glworkspace = launcher2.getWorkspace();
        int currentWorkspaceScreen = _glworkspace.getNextScreen();
        if (currentWorkspaceScreen == -1)
            currentWorkspaceScreen = _glworkspace.getCurrentScreen();
        CellLayout cellLayout = (CellLayout) _glworkspace.getChildAt(currentWorkspaceScreen);
        long screenId = _glworkspace.getScreenIdForLayout(cellLayout);
        if (screenId < 0)
            return false;

        CellLayout targetLayout = launcher2.getCellLayout(-100L, screenId);
        if (targetLayout == null) {
            return false;
        }
        if (! targetLayout.findCellForSpan(spans, minSpanX, minSpanY)) {
            launcher2.showOutOfSpaceMessage();
            return false;
        }

        return true;
    }
}
