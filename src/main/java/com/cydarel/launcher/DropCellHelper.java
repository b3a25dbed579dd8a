package com.cydarel.launcher;

import android.animation.ValueAnimator;

/**
 * The ring that a CellLayout draws around a folder's cell while a dragged item hovers over it:
 * it grows to show the folder would take the item and shrinks back when the drag leaves.
 */
final class DropCellHelper implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final FolderIcon folderIcon;
    int cellX;
    int cellY;
    float scale = 1f;
    private CellLayout layout;
    private ValueAnimator animator;

    DropCellHelper(Launcher launcher, FolderIcon folderIcon) {
        this.launcher = launcher;
        this.folderIcon = folderIcon;
    }

    void setCell(int x, int y) {
        cellX = x;
        cellY = y;
    }

    void setCellLayout(CellLayout layout) {
        this.layout = layout;
    }

    void animateToAcceptState() {
        animateTo(1.3f);
    }

    void animateToNaturalState() {
        animateTo(1f);
        if (layout != null) {
            layout.hideFolderAccept(this);
        }
    }

    /** The ring goes at once. */
    void cancel() {
        if (animator != null) {
            animator.cancel();
        }
        scale = 1f;
        if (layout != null) {
            layout.hideFolderAccept(this);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(scale, target);
        animator.setDuration(100);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scale = (Float) animation.getAnimatedValue();
        if (layout != null) {
            layout.invalidate();
        }
    }
}
