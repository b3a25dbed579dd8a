/*
 * Strokes are kept as two parallel lists, one of paths and one of paints, and historyPos counts
 * how many are drawn. Touch points are mapped through the inverse of the fit matrix into shot
 * pixels. onSizeChanged builds that matrix, onDraw applies it, and getBitmap draws the shown
 * strokes onto a full-size copy. Each finished stroke, undo and redo tells the listener the new
 * position and size.
 */
package com.cydarel.loscreenshot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows a screenshot fitted to the view and lets a finger draw strokes on it in the chosen colour
 * and width. Strokes are kept in the shot's own coordinates, so getBitmap() has them at full
 * size. Undo hides the last shown stroke, redo shows it again; a new stroke drops the undone ones.
 */
public class PaintSurfaceView extends View {
    private Bitmap bitmap;
    /**
     * paints.get(i) styles strokes.get(i). During a drag, paints holds one extra entry, which
     * belongs to current.
     */
    private final ArrayList<Paint> paints = new ArrayList<Paint>();
    private final ArrayList<Path> strokes = new ArrayList<Path>();
    /**
     * Ranges from 0 to strokes.size(). Entries at or past it are undone and stay kept until the
     * next ACTION_DOWN.
     */
    private int historyPos;
    private Path current;
    private int penColor = 0xFFE53935;
    /**
     * 8 dp in screen pixels. It is converted to shot pixels only when a stroke starts.
     */
    private float strokeWidth = 8 * getResources().getDisplayMetrics().density;
    private final Matrix matrix = new Matrix();
    /**
     * Maps view coordinates back to shot coordinates. It is filled together with matrix.
     */
    private final Matrix inverse = new Matrix();
    private OnHistoryChangeListener listener;

    public PaintSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHistoryChangeListener(OnHistoryChangeListener listener) {
        this.listener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The old shot's strokes and paints are dropped together, so the two lists stay aligned.
        strokes.clear();
        paints.clear();
        historyPos = 0;
        invalidate();
    }

    /** The shot with the shown strokes drawn on it. */
    public Bitmap getBitmap() {
        // The copy is mutable so a Canvas can draw on it, and the shown bitmap is left without
        // strokes.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawStrokes(new Canvas(result));
        return result;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void undo() {
        if (historyPos > 0) {
            historyPos--;
            historyChanged();
        }
    }

    public void redo() {
        // Redo can go no further than the strokes still kept.
        if (historyPos < strokes.size()) {
            historyPos++;
            historyChanged();
        }
    }

    private void historyChanged() {
        invalidate();
        if (listener != null) {
            listener.onHistoryChanged(historyPos, strokes.size());
        }
    }

    private void drawStrokes(Canvas canvas) {
        for (int i = 0; i < historyPos; i++) {
            canvas.drawPath(strokes.get(i), paints.get(i));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            // CENTER keeps the aspect ratio. A 1080x1920 shot in a 540x800 view scales by min(0.5,
            // 0.4167) = 0.4167, making it 450 px wide, so it is offset by 45 px on each side.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            matrix.invert(inverse);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        drawStrokes(canvas);
        if (current != null) {
            // The stroke being drawn uses the last paint, which ACTION_DOWN added.
            canvas.drawPath(current, paints.get(paints.size() - 1));
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        // Mapping by the inverse turns view pixels into shot pixels, so strokes line up when
        // getBitmap draws them at full size.
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Undone strokes go once a new one starts.
                while (strokes.size() > historyPos) {
                    strokes.remove(strokes.size() - 1);
                }
                // Trims paints back to one per kept stroke. This also drops a paint left by a drag
                // that got no ACTION_UP.
                while (paints.size() > strokes.size()) {
                    paints.remove(paints.size() - 1);
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(penColor);
                // mapRadius converts the on-screen width into shot pixels. At scale 0.5, an 8 px
                // pen becomes 16 px in the shot, so it looks the same on screen.
                paint.setStrokeWidth(inverse.mapRadius(strokeWidth));
                paints.add(paint);
                current = new Path();
                current.moveTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.lineTo(point[0], point[1]);
                    strokes.add(current);
                    current = null;
                    // Every stroke, the new one included, is shown; after three strokes the
                    // listener hears (3, 3).
                    historyPos = strokes.size();
                    historyChanged();
                }
                break;
        }
        // Redraws after every event, so the path in progress follows the finger.
        invalidate();
        return true;
    }
}
