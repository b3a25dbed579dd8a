/*
 * Draws the 27 characters of LETTERS evenly over the padded height. A touch maps its y position to
 * a letter through letterAt; when the letter changes, the view calls pagedView.scrollToLetter and
 * redraws. Two states mark a letter in the highlight color: touchedIndex, set by touches and reset
 * to -1 on up or cancel, and section, set from outside.
 */
package com.cydarel.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.cydarel.launcher.AppsCustomizePagedView;

/**
 * The drawer's A-Z ruler: a column of letters; touching one goes to the first app of that letter.
 */
public class RulerView extends View {
    /**
     * Hit testing and drawing both use this order, so index i is always the same letter in both.
     */
    static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AppsCustomizePagedView pagedView;
    private int touchedIndex = -1;
    /** The section title of the list's first row, marked like a touched letter. */
    private String section;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setPagedView(AppsCustomizePagedView pagedView) {
        this.pagedView = pagedView;
    }

    public void setSection(String section) {
        this.section = section;
        invalidate();
    }

    public String getSection() {
        return section;
    }

    /** The letter at a height of the ruler. */
    String letterAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: with a padded height of 270 and top padding 0, y=25 gives 25*27/270=2.5,
        // truncated to 2, which is "B". Math.max(1, height) keeps the division defined before
        // layout, when the height is 0.
        int index = (int) ((y - getPaddingTop()) * LETTERS.length() / Math.max(1, height));
        // Clamping maps a drag above the ruler to "#" and a drag below it to "Z", so a touch
        // outside the ruler still gives a valid letter.
        index = Math.max(0, Math.min(LETTERS.length() - 1, index));
        return String.valueOf(LETTERS.charAt(index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                String letter = letterAt(event.getY());
                int index = LETTERS.indexOf(letter);
                // Moves within the same letter neither scroll the list nor redraw the view again.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (pagedView != null) {
                        pagedView.scrollToLetter(letter);
                    }
                    invalidate();
                }
                // Returning true for the down event is what makes the later move and up events
                // reach this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each letter gets one equal slot, and its baseline is set at three quarters of that slot.
        // With step 10, "#" is drawn at a baseline of top+7.5 and "A" at top+17.5.
        float step = height / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            // The touched letter and the section letter can both be marked at the same time.
            boolean marked = i == touchedIndex || String.valueOf(LETTERS.charAt(i)).equals(section);
            paint.setColor(marked ? 0xff33b5e5 : 0xff9e9e9e);
            canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f,
                    getPaddingTop() + step * (i + 0.75f), paint);
        }
    }
}
