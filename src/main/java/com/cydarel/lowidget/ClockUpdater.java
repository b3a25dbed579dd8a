/*
 * Draws the current time onto the clock widget's four digit images, then schedules the next run,
 * so each run keeps the clock going. A digit comes from one of three sources: the theme package's
 * resources, this app's own resources if that lookup throws, or a ten-entry bitmap list when the
 * theme package is not installed and is neither of two fixed names. The hour follows the system's
 * 24-hour or 12-hour setting.
 */
package com.cydarel.lowidget;

import android.content.res.Resources;

import com.cydarel.launcher.util.AppUtils;

import java.util.Calendar;

final class ClockUpdater implements Runnable {
    private final ClockWidget clockWidget;

    ClockUpdater(ClockWidget widget) {
        this.clockWidget = widget;
    }

    @Override
    public void run() {
        Calendar now = Calendar.getInstance();
        // Minutes run 0 to 59, so min / 10 (0 to 5) and min % 10 (0 to 9) always index within the
        // ten digits.
        int min = now.get(Calendar.MINUTE);
        int hour;

        if (android.text.format.DateFormat.is24HourFormat(clockWidget
                .getContext())) {
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        } else {
            hour = Calendar.getInstance().get(Calendar.HOUR);
            // HOUR gives 0 to 11; 0 is shown as 12, so five past midnight or noon reads 12:05, not
            // 0:05.
            if (hour == 0) {
                hour = 12;
            }
        }
        if (AppUtils.isAppInstalled(clockWidget.getContext(), clockWidget.themePackage)
                || clockWidget.themePackage.equals("com.cydarel.androidL")
                || clockWidget.themePackage.equals("native")) {
            try {
                // A tens digit is drawn only from 10 up: hour 9 clears the tens image, while hour
                // 23 gives digits 2 and 3.
                if (hour >= 10) {
                    clockWidget.hourTensView
                            .setImageDrawable(clockWidget
                                    .getThemeResources()
                                    .getDrawable(
                                            ClockWidget.digitResIds[hour / 10]));
                } else {
                    clockWidget.hourTensView.setImageDrawable(null);
                }
                clockWidget.hourOnesView.setImageDrawable(clockWidget
                        .getThemeResources().getDrawable(
                                ClockWidget.digitResIds[hour % 10]));
                clockWidget.minuteTensView.setImageDrawable(clockWidget
                        .getThemeResources().getDrawable(
                                ClockWidget.digitResIds[min / 10]));
                clockWidget.minuteOnesView.setImageDrawable(clockWidget
                        .getThemeResources().getDrawable(
                                ClockWidget.digitResIds[min % 10]));

            } catch (Exception e) {
                // Any failure in the theme lookup redraws all four digits from this app's own
                // resources, using the same resource ids.
                Resources res = clockWidget.getResources();

                if (hour >= 10) {
                    clockWidget.hourTensView.setImageDrawable(res
                            .getDrawable(ClockWidget.digitResIds[hour / 10]));
                } else {
                    clockWidget.hourTensView.setImageDrawable(null);
                }

                clockWidget.hourOnesView.setImageDrawable(res
                        .getDrawable(ClockWidget.digitResIds[hour % 10]));
                clockWidget.minuteTensView.setImageDrawable(res
                        .getDrawable(ClockWidget.digitResIds[min / 10]));
                clockWidget.minuteOnesView.setImageDrawable(res
                        .getDrawable(ClockWidget.digitResIds[min % 10]));
            }
        } else {
            // Bitmaps are indexed by digit value, so the list must hold exactly ten; with any
            // other size the images are left unchanged.
            if (clockWidget.bitmapList.size() == 10) {
                if (hour >= 10) {
                    clockWidget.hourTensView.setImageBitmap(clockWidget.bitmapList.get(hour / 10));
                } else {
                    clockWidget.hourTensView.setImageDrawable(null);
                }

                clockWidget.hourOnesView.setImageBitmap(clockWidget.bitmapList.get(hour % 10));
                clockWidget.minuteTensView.setImageBitmap(clockWidget.bitmapList.get(min / 10));
                clockWidget.minuteOnesView.setImageBitmap(clockWidget.bitmapList.get(min % 10));
            }

        }

        // Rescheduling happens on every path, including when no digit was drawn.
        ClockWidget.scheduleNextUpdate(clockWidget);
    }
}
