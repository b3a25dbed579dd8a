/*
 * The constructor inflates the layout, loads digit files when the theme package isn't this app's,
 * keeps the alarms intent only if an activity resolves it, and applies the style colour. Attaching
 * to a window registers the screen and style receivers and starts the clock; detaching stops it
 * and unregisters them. startClock and stopClock share the ticking flag, which guards registration
 * of the time receiver and decides whether scheduleNextUpdate posts tickRunnable again.
 */
package com.cydarel.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.cydarel.launcher.LauncherWidgetView;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The digital clock widget (8093): HH:MM as four digit images of the theme, in the colour of the
 * clock style. It redraws on each minute while its window shows, and a tap opens the clock app.
 */
public final class ClockWidget extends LauncherWidgetView {
    /**
     * Indexed by digit value, from 0 to 9.
     */
    static final int[] digitResIds = {R.drawable.clock_digit_0, R.drawable.clock_digit_1, R.drawable.clock_digit_2,
            R.drawable.clock_digit_3, R.drawable.clock_digit_4, R.drawable.clock_digit_5, R.drawable.clock_digit_6,
            R.drawable.clock_digit_7, R.drawable.clock_digit_8, R.drawable.clock_digit_9};
    /**
     * Made on the thread that builds the widget, so tickRunnable runs on that thread's looper.
     */
    final Handler handler = new Handler();
    final Runnable tickRunnable = new ClockUpdater(this);
    final ImageView hourTensView;
    final ImageView hourOnesView;
    final ImageView minuteTensView;
    final ImageView minuteOnesView;
    /** The ten digits of a theme kept as files. */
    final List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    /**
     * Read once here. It is compared with this app's package to choose between digit files and the
     * theme's resources.
     */
    final String themePackage;
    /**
     * Stays null when no activity handles the alarms intent.
     */
    Intent clickIntent;
    private final BroadcastReceiver screenReceiver = new ScreenReceiver(this);
    private final BroadcastReceiver updateReceiver = new UpdateReceiver(this);
    private final BroadcastReceiver styleReceiver = new ClockStyleReceiver(this);
    /**
     * True while updateReceiver is registered. It keeps that receiver from being registered or
     * unregistered twice.
     */
    private boolean ticking;

    public ClockWidget(Context context) {
        super(context);
        inflate(context, R.layout.clock_widget, this);
        hourTensView = (ImageView) findViewById(R.id.clock_hour_tens);
        hourOnesView = (ImageView) findViewById(R.id.clock_hour_ones);
        minuteTensView = (ImageView) findViewById(R.id.clock_minute_tens);
        minuteOnesView = (ImageView) findViewById(R.id.clock_minute_ones);
        themePackage = SettingsPrefs.getThemePackage(context);
        // Digit files are read only for an outside theme. A file that fails to load is skipped, so
        // bitmapList can hold fewer than ten bitmaps.
        if (!themePackage.equals(context.getPackageName())) {
            String dir = SettingsPrefs.themeBasePath + SettingsPrefs.getThemeName(context) + "/clock_digit_";
            for (int i = 0; i < 10; i++) {
                Bitmap digit = BitmapUtils.loadBitmap(dir + i + ".png");
                if (digit != null) {
                    bitmapList.add(digit);
                }
            }
        }
        Intent clock = new Intent(android.provider.AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed app handles the intent.
        if (context.getPackageManager().resolveActivity(clock, 0) != null) {
            clickIntent = clock;
        }
        setOnClickListener(new ActionClickListener(this));
        applyStyle();
    }

    /** The resources that the theme's digits come from: the theme package's, else the widget's. */
    Resources getThemeResources() {
        // getResourcesForApplication throws when the theme package isn't installed, and the
        // widget's own resources are used instead.
        try {
            return getContext().getPackageManager().getResourcesForApplication(themePackage);
        } catch (PackageManager.NameNotFoundException e) {
            return getResources();
        }
    }

    /** The digits take the colour of the style chosen in the clock settings. */
    void applyStyle() {
        int color = ClockStyle.getColor(getContext());
        for (ImageView digit : new ImageView[]{hourTensView, hourOnesView, minuteTensView, minuteOnesView}) {
            // The same colour filter tints all four digit views.
            digit.setColorFilter(color);
        }
    }

    /** The next redraw at the start of the next minute. */
    static void scheduleNextUpdate(ClockWidget widget) {
        // Removing any pending tick first keeps at most one queued, even when this is called more
        // than once.
        widget.handler.removeCallbacks(widget.tickRunnable);
        if (widget.ticking) {
            long now = System.currentTimeMillis();
            // Waits until the next whole minute of epoch time: at 12:00:45.300, now % 60000 is
            // 45300, so the tick comes 14700 ms later.
            widget.handler.postDelayed(widget.tickRunnable, 60000 - now % 60000);
        }
    }

    void startClock() {
        if (!ticking) {
            ticking = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(updateReceiver, filter);
        }
        // A tick is posted right away even if the clock was already running, so the digits refresh
        // on every start.
        handler.post(tickRunnable);
    }

    void stopClock() {
        if (ticking) {
            ticking = false;
            getContext().unregisterReceiver(updateReceiver);
        }
        // Drops a pending tick. Once ticking is false, scheduleNextUpdate posts nothing new.
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        getContext().registerReceiver(screenReceiver, screen);
        getContext().registerReceiver(styleReceiver, new IntentFilter(ClockStyle.ACTION_UPDATE));
        startClock();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes each registration made in onAttachedToWindow. Calling unregisterReceiver for a
        // receiver that isn't registered throws IllegalArgumentException, so the two methods must
        // stay paired.
        stopClock();
        getContext().unregisterReceiver(screenReceiver);
        getContext().unregisterReceiver(styleReceiver);
        super.onDetachedFromWindow();
    }
}
