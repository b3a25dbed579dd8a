package com.cydarel.launcher;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/** The red count at an icon's top right corner, drawn over the icon. */
final class UnreadBadgeDrawable extends Drawable {
    final View view;
    int count;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    UnreadBadgeDrawable(View view) {
        this.view = view;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the count on the view, or takes the badge off for 0. */
    static void show(View view, int count) {
        UnreadBadgeDrawable badge = (UnreadBadgeDrawable) view.getTag(R.id.unread_badge);
        if (badge == null) {
            badge = new UnreadBadgeDrawable(view);
            view.setTag(R.id.unread_badge, badge);
        }
        view.getOverlay().remove(badge);
        badge.count = count;
        badge.setBounds(0, 0, view.getWidth(), view.getHeight());
        if (count > 0) {
            view.getOverlay().add(badge);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        float radius = view.getResources().getDisplayMetrics().density * 10;
        float x = view.getWidth() - radius;
        paint.setColor(0xFFE53935);
        canvas.drawCircle(x, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(radius * 1.2f);
        canvas.drawText(count > 99 ? "99+" : String.valueOf(count), x, radius * 1.4f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
