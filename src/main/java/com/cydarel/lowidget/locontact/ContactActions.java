package com.cydarel.lowidget.locontact;

/**
 * Broadcasts of the contact widget.
 */
public final class ContactActions {
    /** A contact widget was set up; the extra "extra_widget_id" names it. */
    public static final String ACTION_UPDATE = "com.cydarel.lowidget.locontact.ACTION_UPDATE";

    private ContactActions() {
    }
}
