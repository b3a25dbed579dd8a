/*
 * Draws a 3x3 grid of dots sized to the view and turns a finger's path into an ordered list of
 * cells. Touch handling keeps three pieces of state in step: pattern holds the order, selected
 * marks the dots already used so none is taken twice, and touchX/touchY hold the finger for the
 * trailing line. onDraw reads these together with displayMode. The margin and cell size come from
 * onSizeChanged, and both hit tests and drawing use them. Each newly added dot plays a short
 * grow-and-shrink animation through its CellState. The pattern and display mode survive recreation
 * as a digit string and an ordinal.
 */
package com.cydarel.launcher.locker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots. A finger run over the dots selects them in order; lifting it reports the
 * pattern, a list of cells, to the listener. The wrong state shows the pattern in red.
 */
public class LockPatternView extends View {
    /** A dot of the grid. */
    public static final class Cell {
        /**
         * Row and column run from 0 to 2, so row * 3 + column in hashCode gives each dot a
         * distinct 0 to 8, the same number patternToString writes.
         */
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Cell && ((Cell) other).row == row && ((Cell) other).column == column;
        }

        @Override
        public int hashCode() {
            return row * 3 + column;
        }
    }

    float cellWidth;
    float cellHeight;
    float margin;
    /**
     * One CellState per dot, indexed [row][column]; it holds the radius that is drawn and the
     * dot's latest animator.
     */
    private final CellState[][] cellStates = new CellState[3][3];
    private final ArrayList<Cell> pattern = new ArrayList<Cell>();
    /**
     * Mirrors pattern so a dot can be checked for use in constant time; clearPattern replaces it
     * with a fresh array.
     */
    private boolean[][] selected = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternListener listener;
    private boolean inProgress;
    private boolean inputEnabled = true;
    /**
     * A negative touchX means there is no finger to follow, and onDraw draws the trailing line
     * only while touchX is 0 or more.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                cellStates[i][j] = new CellState();
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        // Pattern and selected are reset together, and the mode goes back to Correct, so a cleared
        // grid shows no wrong colour.
        selected = new boolean[3][3];
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    /** The cells' numbers in order, 0 to 8 by rows: "0124" is the top row, then the centre. */
    public static String patternToString(List pattern) {
        StringBuilder text = new StringBuilder();
        for (Object cell : pattern) {
            text.append(((Cell) cell).row * 3 + ((Cell) cell).column);
        }
        return text.toString();
    }

    /**
     * Each digit maps to row (c - '0') / 3 and column (c - '0') % 3; '5' becomes row 1, column 2.
     */
    static List<Cell> stringToPattern(String text) {
        ArrayList<Cell> cells = new ArrayList<Cell>();
        for (char c : text.toCharArray()) {
            cells.add(new Cell((c - '0') / 3, (c - '0') % 3));
        }
        return cells;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A 600 by 600 view gives a margin of 50 and cells of 500 / 3, about 166.7 pixels each
        // way.
        margin = Math.min(w, h) / 12f;
        cellWidth = (w - 2 * margin) / 3f;
        cellHeight = (h - 2 * margin) / 3f;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                drawCellState(this, cellWidth, cellHeight, margin, cellStates[i][j]);
            }
        }
    }

    /** Sets the dot's resting size from the cell size. */
    static void drawCellState(LockPatternView view, float cellWidth, float cellHeight, float margin, CellState cell) {
        // With 166.7-pixel cells the resting radius is about 16.7 times the cell's defaultScale.
        cell.radius = Math.min(cellWidth, cellHeight) / 10f * cell.defaultScale;
        view.invalidate();
    }

    private float centerX(int column) {
        return margin + cellWidth * (column + 0.5f);
    }

    private float centerY(int row) {
        return margin + cellHeight * (row + 0.5f);
    }

    /** The dot under the point, when the point is near its centre. */
    private Cell cellAt(float x, float y) {
        // The cast truncates, which only finds the candidate cell; the distance test below decides
        // the hit. With margin 50 and cells of 166.7, x = 100 gives column 0, whose centre is at
        // 133.3.
        int column = (int) ((x - margin) / cellWidth);
        int row = (int) ((y - margin) / cellHeight);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // The hit zone is a square reaching 35% of the smaller cell side from the centre: 58.3
        // pixels for 166.7-pixel cells, so x = 100 (33.3 from the centre) hits.
        float hit = Math.min(cellWidth, cellHeight) * 0.35f;
        return Math.abs(x - centerX(column)) < hit && Math.abs(y - centerY(row)) < hit ? new Cell(row, column) : null;
    }

    private void addCell(Cell cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        CellState state = cellStates[cell.row][cell.column];
        // Animates the radius from rest to 1.5 times rest and back over 150 ms; both listeners are
        // given this view and the dot's state.
        ValueAnimator animator = ValueAnimator.ofFloat(state.radius, state.radius * 1.5f, state.radius);
        animator.setDuration(150);
        animator.addUpdateListener(new CellScaleAnimationListener(this, state));
        animator.addListener(new CellAnimatorEndListener(this, state));
        state.animator = animator;
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass through while input is turned off or the view is
        // disabled.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch wipes the previous pattern, including one still shown as wrong.
                clearPattern();
                Cell first = cellAt(event.getX(), event.getY());
                if (first != null) {
                    inProgress = true;
                    addCell(first);
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                } else if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Cell cell = cellAt(event.getX(), event.getY());
                // A dot already in the pattern is skipped, so running back over it adds nothing. A
                // move can also start the pattern when the touch went down away from every dot.
                if (cell != null && !selected[cell.row][cell.column]) {
                    if (!inProgress) {
                        inProgress = true;
                        if (listener != null) {
                            listener.onPatternStart();
                        }
                    }
                    addCell(cell);
                }
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only touchX is reset, because it is the value onDraw checks before drawing the
                // trailing line.
                touchX = -1;
                // The listener gets a copy, so a later clearPattern does not empty the list it was
                // handed.
                if (inProgress && listener != null) {
                    inProgress = false;
                    listener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines and selected dots share the mode's colour; unselected dots use one fixed colour.
        int color = displayMode == DisplayMode.Wrong ? 0xfff44336 : 0xff33b5e5;
        linePaint.setColor(color);
        linePaint.setStrokeWidth(Math.min(cellWidth, cellHeight) / 15f);
        // Draws one segment for each consecutive pair, so a pattern of n cells has n - 1 segments.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
        }
        if (touchX >= 0 && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                dotPaint.setColor(selected[row][column] ? color : 0xffbdbdbd);
                canvas.drawCircle(centerX(column), centerY(row), cellStates[row][column].radius, dotPaint);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves the pattern as its digit string and the display mode as its ordinal.
        return new SavedState(super.onSaveInstanceState(), patternToString(pattern), displayMode.ordinal());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // The restored cells are written straight into pattern and selected, not through addCell,
        // so no animation plays.
        clearPattern();
        for (Cell cell : stringToPattern(saved.pattern)) {
            selected[cell.row][cell.column] = true;
            pattern.add(cell);
        }
        // The ordinal indexes DisplayMode.values(), so the enum's order must stay as it was when
        // the state was saved.
        displayMode = DisplayMode.values()[saved.displayMode];
    }

    /** The drawn pattern and the display mode, kept across recreation. */
    static final class SavedState extends BaseSavedState {
        /**
         * Parcelable classes must expose a static CREATOR so the system can rebuild the saved
         * state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
        final String pattern;
        final int displayMode;

        SavedState(Parcelable superState, String pattern, int displayMode) {
            super(superState);
            this.pattern = pattern;
            this.displayMode = displayMode;
        }

        /**
         * The unused byte only sets this constructor apart from the other one; it reads the fields
         * in the order writeToParcel writes them.
         */
        SavedState(Parcel in, byte unused) {
            super(in);
            pattern = in.readString();
            displayMode = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes the super state, then the pattern string, then the mode int, the same order
            // the Parcel constructor reads back.
            super.writeToParcel(out, flags);
            out.writeString(pattern);
            out.writeInt(displayMode);
        }
    }
}
