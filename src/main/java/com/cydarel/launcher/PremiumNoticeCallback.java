package com.cydarel.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The button of the notice that a choice is for premium users only: it only closes the notice.
 */
final class PremiumNoticeCallback extends MaterialDialog.ButtonCallback {
}
