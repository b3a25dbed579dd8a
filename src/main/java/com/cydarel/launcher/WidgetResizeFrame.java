/*
 * Draws a stroked rectangle over one widget and offers four buttons that change its cell span by
 * one. A click works out the new span from the widget's CellLayout.LayoutParams and checks that
 * any added cells are free. It then frees the old cells, writes the span to the layout params and
 * the widget's ItemInfo, marks the new cells and saves the item. The widget's rectangle is read
 * from the drag layer on each draw and touch, so the outline follows the widget without keeping
 * its own copy.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The frame of a widget being resized, over the drag layer: its buttons make the widget a cell
 * narrower, wider, shorter or taller where the page has room; the new size is saved. A touch
 * outside the widget closes the frame.
 */
final class WidgetResizeFrame extends FrameLayout implements View.OnClickListener {
    private final View widget;
    private final DragLayer dragLayer;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    WidgetResizeFrame(Context context, DragLayer dragLayer, View widget) {
        super(context);
        this.dragLayer = dragLayer;
        this.widget = widget;
        // FrameLayout skips onDraw unless this is cleared, and the outline is drawn there.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF33B5E5);
        LinearLayout buttons = new LinearLayout(context);
        // ids and labels pair by index; onClick tells the buttons apart only by id.
        int[] ids = {R.id.resize_narrower, R.id.resize_wider, R.id.resize_shorter, R.id.resize_taller};
        String[] labels = {"\u2190", "\u2192", "\u2191", "\u2193"};
        for (int i = 0; i < ids.length; i++) {
            Button button = new Button(context);
            button.setId(ids[i]);
            button.setText(labels[i]);
            button.setOnClickListener(this);
            buttons.addView(button);
        }
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void onClick(View v) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widget.getLayoutParams();
        int id = v.getId();
        // Example: a 2x1 widget and the wider button give spanX 3 and spanY 1; a span that would
        // fall below 1 is refused below.
        int spanX = lp.cellHSpan + (id == R.id.resize_wider ? 1 : id == R.id.resize_narrower ? -1 : 0);
        int spanY = lp.cellVSpan + (id == R.id.resize_taller ? 1 : id == R.id.resize_shorter ? -1 : 0);
        // The widget sits in the page's children container, so its page is the grandparent.
        CellLayout layout = (CellLayout) ((View) widget.getParent()).getParent();
        if (spanX < 1 || spanY < 1 || !hasRoom(layout, lp, spanX, spanY)) {
            return;
        }
        // Unmarking before the span changes and marking after keeps the page's occupied cells
        // matching the widget's new size.
        layout.markCellsForView(widget, false);
        lp.cellHSpan = spanX;
        lp.cellVSpan = spanY;
        layout.markCellsForView(widget, true);
        ItemInfo info = (ItemInfo) widget.getTag();
        info.spanX = spanX;
        info.spanY = spanY;
        LauncherModel.updateItemInDatabase(getContext(), info);
        widget.requestLayout();
        // The redraw is left to a later message rather than done now, since the widget's bounds
        // change only when the requested layout runs.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    /** The cells the larger widget would take are on the page and free (its own aside). */
    private boolean hasRoom(CellLayout layout, CellLayout.LayoutParams lp, int spanX, int spanY) {
        for (int x = lp.cellX; x < lp.cellX + spanX; x++) {
            for (int y = lp.cellY; y < lp.cellY + spanY; y++) {
                // Cells already under the widget count as free, so only an added row or column is
                // checked; when shrinking, every cell is the widget's own and the result is true.
                boolean own = x < lp.cellX + lp.cellHSpan && y < lp.cellY + lp.cellVSpan;
                if (!own && layout.isOccupied(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragLayer.getViewRectRelativeToSelf(widget, bounds);
        // Every event is consumed; only a down outside the widget closes the frame.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !bounds.contains((int) event.getX(), (int) event.getY())) {
            dragLayer.removeView(this);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dragLayer.getViewRectRelativeToSelf(widget, bounds);
        canvas.drawRect(bounds, paint);
    }
}
