/*
 * Stand-in for the dialog library's button callback (MaterialDialog.ButtonCallback; the
 * library's obfuscated build is served by no registry): a() on the positive button, b() on the
 * negative one.
 */
package com.afollestad.materialdialogs;

public abstract class k {
    /** The positive button was pressed. */
    public void a(f dialog) {
    }

    /** The negative button was pressed. */
    public void b(f dialog) {
    }
}
