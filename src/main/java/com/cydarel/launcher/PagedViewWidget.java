/*
 * A list cell that shows a preview image, a title and a size line for a widget provider, a
 * resolved app or a placed widget item. One of the three bind methods records the item and the
 * icon cache, and sets the texts. applyPreview later puts the bitmap into the image and, for
 * widgets, centers it horizontally using the padding captured in onFinishInflate. On detach, if
 * the static flags allow, the preview bitmap goes back to the icon cache and the image is cleared.
 * A touch-down posts a delayed long-press runnable when no widget is active, and up or cancel
 * withdraws it.
 */
package com.cydarel.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarel.R;

public class PagedViewWidget extends LinearLayout {
    /**
     * Shared by every instance; while it is non-null, ACTION_DOWN posts no long-press runnable on
     * any widget, until clearActive sets it back to null.
     */
    static PagedViewWidget sActiveWidget = null;
    private TextView sizeView;
    private TextView titleView;
    private IconCache iconCache;
    private String sizeFormat;
    /**
     * The object passed to the last bind call, handed to iconCache.recycleBitmap on detach; it
     * stays null until a bind method runs, and then nothing is recycled.
     */
    private Object item;
    /**
     * True after bindWidget or bindItemInfo and false after bindAppInfo; only when it is true does
     * applyPreview shift the image to center the preview.
     */
    boolean isWidget;
    /**
     * The image's padding as inflated, kept so each applyPreview builds the padding from these
     * values and repeated calls do not add up offsets.
     */
    private final Rect previewPadding = new Rect();
    /**
     * Static, so the setters change detach behaviour for all instances at once.
     */
    private static boolean recycleOnDetach = true;
    private static boolean cacheOnDetach = true;
    LongPressRunnable longPressRunnable = null;
    WidgetShortPressListener callback = null;
    /**
     * When true, cancelPendingPress tells the callback to clean up the short press and clears the
     * flag; when false, it only removes the runnable.
     */
    boolean longPressPending = false;

    public PagedViewWidget(Context context) {
        this(context, null);
    }

    public PagedViewWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The format takes two integers, the horizontal and vertical span, as every String.format
        // call below passes.
        sizeFormat = context.getResources().getString(R.string.longpress_widget_dims);
        // A LinearLayout skips drawing by default; this makes its own drawing run.
        setWillNotDraw(false);
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ImageView preview = (ImageView) findViewById(R.id.image);
        // Read before any applyPreview call has changed the image padding.
        previewPadding.left = preview.getPaddingLeft();
        previewPadding.top = preview.getPaddingTop();
        previewPadding.right = preview.getPaddingRight();
        previewPadding.bottom = preview.getPaddingBottom();
        DeviceProfile grid = LauncherAppState.getInstance().getModel().getDeviceProfile();
        titleView = (TextView) findViewById(R.id.widget_name);
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.iconTextSize);
            // A text size of 0 hides the title; any other size shows it again, so a reused cell
            // follows the current profile.
            if (grid.iconTextSize == 0f) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }
            if (grid.iconTypeface != null) {
                titleView.setTypeface(grid.iconTypeface, grid.iconTypefaceStyle);
            }
        }
        sizeView = (TextView) findViewById(R.id.widget_dims);
        if (sizeView != null) {
            sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.iconTextSize);
            if (grid.iconTextSize == 0f) {
                sizeView.setVisibility(View.GONE);
            } else {
                sizeView.setVisibility(View.VISIBLE);

            }
            if (grid.iconTypeface != null) {
                sizeView.setTypeface(grid.iconTypeface, grid.iconTypefaceStyle);
            }
        }
    }

    public static void setRecycleOnDetach(boolean recycle) {
        recycleOnDetach = recycle;
    }

    public static void setCacheOnDetach(boolean cache) {
        cacheOnDetach = cache;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With recycling turned off, the preview drawable stays on the image when the view
        // detaches.
        if (recycleOnDetach) {
            ImageView preview = (ImageView) findViewById(R.id.image);
            if (preview != null) {
                // The image is expected to hold a FastBitmapDrawable or nothing.
                FastBitmapDrawable drawable = (FastBitmapDrawable) preview.getDrawable();
                // The bitmap goes back to the cache only when caching is on and an item has been
                // bound, since the item is the cache key passed along.
                if (cacheOnDetach && item != null && drawable != null && drawable.getBitmap() != null) {
                    iconCache.recycleBitmap(item, drawable.getBitmap());
                }
                // The image is cleared whether or not the bitmap was cached.
                preview.setImageDrawable(null);
            }
        }
    }

    public final void bindWidget(AppWidgetProviderInfo info, int[] span, IconCache cache) {
        DeviceProfile grid = LauncherAppState.getInstance().getModel().getDeviceProfile();
        isWidget = true;
        item = info;
        ImageView preview = (ImageView) findViewById(R.id.image);
        TextView title = (TextView) findViewById(R.id.widget_name);
        title.setText(info.label);
        TextView size = (TextView) findViewById(R.id.widget_dims);
        if (size != null) {
            // The span is clamped to the portrait grid; a provider spanning {5, 2} on a 4-column
            // grid is shown as 4 by 2.
            int realSpanX = Math.min(span[0], (int) grid.portraitColumns);
            int realSpanY = Math.min(span[1], (int) grid.portraitRows);

            size.setText(String.format(sizeFormat, realSpanX,
                    realSpanY));
        }
        iconCache = cache;
    }

    public final void bindAppInfo(PackageManager packageManager, ResolveInfo resolveInfo,
                                  IconCache cache) {
        isWidget = false;
        item = resolveInfo;
        ((TextView) findViewById(R.id.widget_name)).setText(resolveInfo.loadLabel(packageManager));
        TextView widgetDims = (TextView) findViewById(R.id.widget_dims);
        if (widgetDims != null) {
            // A resolved app has no span of its own, so it is always shown as 1 by 1.
            widgetDims.setText(String.format(sizeFormat, 1, 1));
        }
        iconCache = cache;
    }



    public final void bindItemInfo(LauncherAppWidgetInfo widgetInfo, IconCache cache) {
        isWidget = true;
        item = widgetInfo;
        ((TextView) findViewById(R.id.widget_name)).setText(LabelUtils.getLabel(widgetInfo));
        TextView size = (TextView) findViewById(R.id.widget_dims);
        if (size != null) {
            size.setText(String.format(sizeFormat, widgetInfo.spanX, widgetInfo.spanY));
            // A negative container hides the size line; nothing here makes it visible again, so a
            // reused cell keeps it hidden.
            if (widgetInfo.container < 0) {
                size.setVisibility(View.GONE);
            }

        }
        iconCache = cache;
    }

    /**
     * Returns {width, height} of the free preview area. The width loses both side paddings and the
     * height loses only the top padding; a 200×150 image with padding 10 on every side gives {180,
     * 140}.
     */
    public final int[] getPreviewSize() {
        ImageView image = (ImageView) findViewById(R.id.image);
        int maxWidth = image.getWidth() - previewPadding.left - previewPadding.right;
        int maxHeight = (image.getHeight() - previewPadding.top);
        return new int[] {maxWidth, maxHeight};
    }

    final void applyPreview(FastBitmapDrawable preview, boolean withTile) {
        Log.e("Test", "applyPreview221");
        PagedViewWidgetImageView image = (PagedViewWidgetImageView) findViewById(R.id.image);
        // withTile only decides whether the tile background is set. Debug mode picks its own
        // drawable.
        if (withTile) {
            if (Launcher.sDebugMode) {
                image.setBackgroundResource(R.drawable.widget_preview_tile_dubug);
            }else{
                image.setBackgroundResource(R.drawable.widget_preview_tile);
            }

        }
        if (preview != null) {
            // The image's applyingPreview flag is held false while the drawable and padding
            // change, and set true once they are done.
            image.applyingPreview = false;
            image.setImageDrawable(preview);
            if (isWidget) {
                // Half the unused width; with a 180-pixel area and a 120-pixel-wide preview,
                // centeredLeft is 30 and the left padding becomes 40. A preview wider than the
                // area gives a negative offset.
                int centeredLeft = (getPreviewSize()[0] -
                        preview.getIntrinsicWidth()) / 2;
                image.setPadding(centeredLeft + previewPadding.left,
                        previewPadding.top, previewPadding.right, previewPadding.bottom);
            }
            image.setAlpha(1F);
            image.applyingPreview = true;
        }
    }

    final void setCallback(WidgetShortPressListener pressCallback) {
        callback = pressCallback;
    }

    /**
     * Removes the posted long-press runnable, if one was ever made, and ends any pending short
     * press through the callback.
     */
    private void cancelPendingPress() {
        if (longPressRunnable != null) {
            removeCallbacks(longPressRunnable);
        }
        if (longPressPending) {
            if (callback != null) {
                callback.cleanUpShortPress();
            }
            longPressPending = false;
        }
    }

    static void clearActive() {
        sActiveWidget = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass still sees the event, but its result is ignored. Returning true always
        // keeps the whole gesture on this view, so UP and CANCEL always arrive.
        super.onTouchEvent(ev);
        switch (ev.getAction()) {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                if (sActiveWidget == null) {
                    if (longPressRunnable == null) {
                        longPressRunnable = new LongPressRunnable(this);
                    }
                    // The long press is posted with a 120 ms delay; an UP or CANCEL before then
                    // removes it.
                    postDelayed(longPressRunnable, 120L);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                cancelPendingPress();
                break;
        }
        return true;
    }
}
