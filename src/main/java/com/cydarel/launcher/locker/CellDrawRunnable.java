/*
 * Redraws one cell by passing the pattern view's cell width, cell height and margin, read at run
 * time rather than at construction, to the view's static drawCellState.
 */
package com.cydarel.launcher.locker;

final class CellDrawRunnable implements Runnable {
    private final CellState cell;
    final LockPatternView patternView;

    CellDrawRunnable(LockPatternView lockPatternView, CellState cell) {
        this.patternView = lockPatternView;
        this.cell = cell;
    }

    @Override
    public final void run() {
        LockPatternView.drawCellState(this.patternView, this.patternView.cellWidth, this.patternView.cellHeight, this.patternView.margin, this.cell);
    }
}
