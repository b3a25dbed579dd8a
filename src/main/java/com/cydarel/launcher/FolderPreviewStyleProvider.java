package com.cydarel.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Draws the small icons of a folder's first items over its icon: a 2x2 grid (style 0) or a 3x3
 * grid (style 1), and animates an item moving into the folder.
 */
class FolderPreviewStyleProvider {
    private final int style;
    private final int columns;
    private final FolderIcon folderIcon;
    private final boolean styledBackground;
    private int previewSize;
    private int iconWidth;
    /** While an item animates in: its drawable and how far in it is, 0 to 1. */
    private Drawable animatingDrawable;
    private float animationProgress;

    private FolderPreviewStyleProvider(int style, int columns, FolderIcon folderIcon, boolean styledBackground) {
        this.style = style;
        this.columns = columns;
        this.folderIcon = folderIcon;
        this.styledBackground = styledBackground;
    }

    /** The provider of a style; null for a style that has none. */
    static FolderPreviewStyleProvider create(int style, FolderIcon folderIcon, boolean styledBackground) {
        switch (style) {
            case 0:
                return new FolderPreviewStyleProvider(style, 2, folderIcon, styledBackground);
            case 1:
                return new FolderPreviewStyleProvider(style, 3, folderIcon, styledBackground);
            default:
                return null;
        }
    }

    int getStyle() {
        return style;
    }

    void setPreviewSize(int drawableSize, int measuredWidth) {
        previewSize = drawableSize;
        iconWidth = measuredWidth;
    }

    /** Draws the first items' icons in a grid inside the folder's preview image. */
    void drawPreview(Canvas canvas) {
        View preview = folderIcon.icon;
        if (preview == null || folderIcon.folder == null) {
            return;
        }
        ArrayList<View> items = folderIcon.folder.getItemsInReadingOrder();
        int inset = styledBackground ? preview.getWidth() / 6 : preview.getWidth() / 8;
        int area = Math.min(preview.getWidth(), preview.getHeight()) - 2 * inset;
        if (area <= 0) {
            return;
        }
        int cell = area / columns;
        int gap = Math.max(1, cell / 10);
        int count = Math.min(items.size(), columns * columns);
        for (int i = 0; i < count; i++) {
            Drawable d = ((TextView) items.get(i)).getCompoundDrawables()[1];
            if (d == null || folderIcon.pendingItems.contains(items.get(i).getTag())) {
                continue;
            }
            int left = preview.getLeft() + inset + (i % columns) * cell + gap;
            int top = preview.getTop() + inset + (i / columns) * cell + gap;
            drawAt(canvas, d, left, top, cell - 2 * gap);
        }
        if (animatingDrawable != null) {
            // The item shrinks from the full icon to its grid cell.
            int size = (int) (area + (cell - area) * animationProgress);
            drawAt(canvas, animatingDrawable, preview.getLeft() + inset, preview.getTop() + inset, size);
        }
    }

    private static void drawAt(Canvas canvas, Drawable d, int left, int top, int size) {
        Rect old = new Rect(d.getBounds());
        d.setBounds(left, top, left + size, top + size);
        d.draw(canvas);
        d.setBounds(old);
    }

    /** Shows the drawable shrinking into the first preview cell. */
    void animateFirstItem(Drawable drawable, int duration, AnimationEndListener endListener) {
        animatingDrawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationProgress = (Float) animation.getAnimatedValue();
                folderIcon.invalidate();
            }
        });
        animator.addListener(endListener);
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                animatingDrawable = null;
            }
        });
        animator.start();
    }

    /** Moves the drag view from where it was dropped onto the folder icon, then runs postAnim. */
    void animateDrop(DragLayer dragLayer, CellInfo dragView, Rect from, Rect to, float scale, int index, final Runnable postAnim) {
        final int dx = to.left - from.left;
        final int dy = to.top - from.top;
        dragView.animate().translationXBy(dx).translationYBy(dy).scaleX(scale * 0.5f).scaleY(scale * 0.5f)
                .alpha(0f).setDuration(400).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (postAnim != null) {
                            postAnim.run();
                        }
                    }
                }).start();
    }
}
