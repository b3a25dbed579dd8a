/*
 * Builds the content of one of the launcher's own widgets. The widget's view id picks what is
 * built, and a choice string stored under its appWidgetId fills it in: a picture URI, a contact
 * URI or a style. bindContent throws the old children away and builds afresh each time. The
 * constructor calls it once, and the receiver registered while the view is attached calls it
 * again. The contact case adds a tap listener that opens the stored contact.
 */
package com.cydarel.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.lowidget.ClockStyle;
import com.cydarel.lowidget.freestyle.FreeStyleSelectStyleActivity;
import com.cydarel.lowidget.locontact.ContactActions;
import com.cydarel.lowidget.rahmen.RahmenActions;

import java.io.InputStream;

/**
 * The launcher's own widgets that their setting screens set up: the photo frame (8087) shows its
 * picture, the contact (8088) its contact, the switches (8089) turn Wi-Fi and the ringer, the
 * analog clock (8090) and the free style clock (8091) tick in their chosen style. The choice
 * is kept under the widget's id; the view shows it again when its screen changes it.
 */
public class CustomWidgetView extends FrameLayout {
    /**
     * Gives appWidgetId, the key of the stored choice and the id that update broadcasts are
     * matched against, and viewId, which picks the content; it is also the view's tag.
     */
    final LauncherAppWidgetInfo info;
    /**
     * One instance per view, so the same receiver is registered in onAttachedToWindow and
     * unregistered in onDetachedFromWindow.
     */
    private final BroadcastReceiver updateReceiver = new CustomWidgetUpdateReceiver(this);

    public CustomWidgetView(Context context, LauncherAppWidgetInfo info) {
        super(context);
        this.info = info;
        setTag(info);
        // Binding here shows content before the view is attached; later changes arrive through the
        // receiver.
        bindContent();
    }

    /** Shows the widget's choice. */
    void bindContent() {
        // Clearing first makes repeated calls replace the content instead of stacking a new copy
        // on the old.
        removeAllViews();
        Context context = getContext();
        // Null when nothing is stored yet; each case below copes with that.
        String choice = SettingsPrefs.getOwnWidgetChoice(context, info.appWidgetId);
        switch (info.viewId) {
            case 8087:
                ImageView picture = new ImageView(context);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                picture.setBackgroundColor(0xFFFFFFFF);
                picture.setPadding(8, 8, 8, 8);
                if (choice != null) {
                    // The choice is read as a content URI, and try-with-resources closes the
                    // stream.
                    try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(choice))) {
                        picture.setImageBitmap(BitmapFactory.decodeStream(in));
                    } catch (Exception e) {
                        // The picture is gone: the frame stays empty.
                    }
                }
                addView(picture);
                break;
            case 8088:
                // The label is made even without a choice, because contactName falls back to a
                // general word.
                TextView contact = label(context, contactName(context, choice));
                if (choice != null) {
                    // Only a stored URI gets a tap action; otherwise the label does nothing.
                    contact.setOnClickListener(new ContactOpenListener(Uri.parse(choice)));
                }
                addView(contact);
                break;
            case 8089:
                LinearLayout switches = new LinearLayout(context);
                switches.setBackgroundColor(0x80000000);
                ToggleButton wifi = new ToggleButton(context);
                wifi.setTextOn(context.getText(R.string.switch_wifi));
                wifi.setTextOff(context.getText(R.string.switch_wifi));
                // Starts from the current system state, so the toggle matches the device at bind
                // time.
                wifi.setChecked(SwitchToggleListener.isOn(context, SwitchToggleListener.WIFI));
                wifi.setOnCheckedChangeListener(new SwitchToggleListener(SwitchToggleListener.WIFI));
                ToggleButton ringer = new ToggleButton(context);
                ringer.setTextOn(context.getText(R.string.switch_ringer));
                ringer.setTextOff(context.getText(R.string.switch_ringer));
                ringer.setChecked(SwitchToggleListener.isOn(context, SwitchToggleListener.RINGER));
                ringer.setOnCheckedChangeListener(new SwitchToggleListener(SwitchToggleListener.RINGER));
                // Width 0 with weight 1 on both buttons splits the row evenly between them.
                switches.addView(wifi, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                switches.addView(ringer, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                addView(switches);
                break;
            case 8090:
                AnalogClock clock = new AnalogClock(context);
                // The dial takes the style's colour, the hands stand out from it.
                int dial = ClockStyle.getColor(context);
                // A light dial (luminance above 0.5, for example white at 1.0) gets dark grey
                // hands; a dark one (black at 0) gets white hands.
                ColorStateList hands = ColorStateList.valueOf(Color.luminance(dial) > 0.5f ? 0xFF202020 : 0xFFFFFFFF);
                clock.setDialTintList(ColorStateList.valueOf(dial));
                clock.setHourHandTintList(hands);
                clock.setMinuteHandTintList(hands);
                addView(clock);
                break;
            case 8091:
                TextClock text = new TextClock(context);
                // The stored choice, possibly null, is handed on as the style.
                FreeStyleSelectStyleActivity.applyStyle(text, choice);
                addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                break;
            default:
                // Any other view id just shows the name ShortcutViewFactory gives it.
                addView(label(context, ShortcutViewFactory.getLabel(context, info.viewId)));
        }
    }

    /**
     * The shared label look: centred white text on half-transparent black, also used by the
     * fallback case.
     */
    private static TextView label(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0x80000000);
        view.setText(text);
        return view;
    }

    /** The contact's name, or a word for it when the contacts don't tell. */
    private static CharSequence contactName(Context context, String uri) {
        if (uri != null) {
            // Asks only for DISPLAY_NAME, so column 0 of the first row is the name.
            try (Cursor cursor = context.getContentResolver().query(Uri.parse(uri),
                    new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // No such contact any more.
            }
        }
        // Reached when there is no URI, the cursor is null or empty, or the query threw.
        return context.getText(R.string.widget_contacts);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // CustomWidgetUpdateReceiver rebinds only when the broadcast has no widget id (-1) or
        // names this widget's id, so an id-less broadcast refreshes every attached widget.
        IntentFilter filter = new IntentFilter(RahmenActions.ACTION_UPDATE);
        filter.addAction(ContactActions.ACTION_UPDATE);
        filter.addAction(FreeStyleSelectStyleActivity.ACTION_CREATE);
        filter.addAction(ClockStyle.ACTION_UPDATE);
        getContext().registerReceiver(updateReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the registration made in onAttachedToWindow.
        getContext().unregisterReceiver(updateReceiver);
        super.onDetachedFromWindow();
    }

    /** A contact widget's tap opens its contact. */
    static final class ContactOpenListener implements View.OnClickListener {
        /**
         * The contact URI taken from the stored choice, opened with ACTION_VIEW.
         */
        private final Uri contact;

        ContactOpenListener(Uri contact) {
            this.contact = contact;
        }

        @Override
        public void onClick(View v) {
            // NEW_TASK lets the start work from whatever context the view holds, including a
            // non-activity one.
            ActivityStarter.startActivitySafely(v.getContext(),
                    new Intent(Intent.ACTION_VIEW, contact).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
