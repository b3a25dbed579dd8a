/*
 * Draws a picture scaled to fit the view, darkens everything outside a crop frame and lets the
 * user drag that frame within the picture. The frame lives in picture pixels and is converted to
 * view pixels only for drawing and touch, so it survives resizing. getCroppedBitmap renders the
 * framed area at the crop size.
 */
package com.cydarel.launcher.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the picture fitted in the view with a frame of the crop size's proportions over it, as
 * large as the picture allows; dragging moves the frame. The crop is the framed part of the
 * picture at the crop size.
 */
public class WallpaperCropView extends View {
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    private Bitmap picture;
    private int cropWidth;
    private int cropHeight;
    /** The frame, in the picture's pixels. */
    private final RectF frame = new RectF();
    /**
     * The last touch position, in view pixels, from which each move's delta is measured.
     */
    private float lastX;
    private float lastY;

    public WallpaperCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
    }

    public void setImageBitmap(Bitmap bitmap) {
        picture = bitmap;
        placeFrame();
    }

    public void setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        placeFrame();
    }

    /** The largest frame of the crop's proportions inside the picture, centred. */
    private void placeFrame() {
        // Waits until both a picture and a positive crop size are known, so the setters may be
        // called in either order; each later call re-centres the frame.
        if (picture == null || cropWidth <= 0 || cropHeight <= 0) {
            return;
        }
        // For a 2000x1000 picture and a 1080x1920 crop, scale is min(1.85, 0.52) = 0.52. That
        // gives a 562.5x1000 frame from x 718.75 to 1281.25.
        float scale = Math.min(picture.getWidth() / (float) cropWidth, picture.getHeight() / (float) cropHeight);
        float w = cropWidth * scale;
        float h = cropHeight * scale;
        frame.set((picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2, (picture.getWidth() + w) / 2,
                (picture.getHeight() + h) / 2);
        invalidate();
    }

    private float viewScale() {
        return Math.min(getWidth() / (float) picture.getWidth(), getHeight() / (float) picture.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before a picture is set or before layout gives the view a width.
        if (picture == null || getWidth() == 0) {
            return;
        }
        float scale = viewScale();
        float left = (getWidth() - picture.getWidth() * scale) / 2;
        float top = (getHeight() - picture.getHeight() * scale) / 2;
        RectF shown = new RectF(left, top, left + picture.getWidth() * scale, top + picture.getHeight() * scale);
        canvas.drawBitmap(picture, null, shown, null);
        RectF box = new RectF(left + frame.left * scale, top + frame.top * scale, left + frame.right * scale,
                top + frame.bottom * scale);
        // Four shade bands, above, below, left and right of the frame, leave only the frame
        // undimmed.
        canvas.drawRect(shown.left, shown.top, shown.right, box.top, shade);
        canvas.drawRect(shown.left, box.bottom, shown.right, shown.bottom, shade);
        canvas.drawRect(shown.left, box.top, box.left, box.bottom, shade);
        canvas.drawRect(box.right, box.top, shown.right, box.bottom, shade);
        canvas.drawRect(box, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (picture == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float scale = viewScale();
            // The view-pixel delta is divided by the scale to get picture pixels, then clamped so
            // the frame's edges stay inside the picture.
            float dx = Math.max(-frame.left, Math.min(picture.getWidth() - frame.right, (event.getX() - lastX) / scale));
            float dy = Math.max(-frame.top, Math.min(picture.getHeight() - frame.bottom, (event.getY() - lastY) / scale));
            frame.offset(dx, dy);
            invalidate();
        }
        // Every event records its position, so the first move after a touch-down measures from
        // where the finger landed; returning true keeps those moves coming.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** The framed part of the picture, at the crop size. */
    public Bitmap getCroppedBitmap() {
        // Needs a picture and a positive crop size; the frame is rounded to whole pixels and
        // scaled with filtering into the crop-sized bitmap.
        Bitmap cropped = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Rect source = new Rect();
        frame.round(source);
        new Canvas(cropped).drawBitmap(picture, source, new Rect(0, 0, cropWidth, cropHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        return cropped;
    }
}
