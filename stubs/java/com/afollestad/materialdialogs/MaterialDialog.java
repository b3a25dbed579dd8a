/* Stand-in for the dialog library's unobfuscated names: MaterialDialog.Builder is the builder j,
 * with the theme setter. */
package com.afollestad.materialdialogs;

import android.content.Context;

public final class MaterialDialog {
    private MaterialDialog() {
    }

    public static class Builder extends j {
        public Builder(Context context) {
            super(context);
        }

        public Builder theme(Theme theme) {
            a(theme);
            return this;
        }
    }
}
