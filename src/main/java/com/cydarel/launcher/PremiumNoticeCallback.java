package com.cydarel.launcher;

import com.afollestad.materialdialogs.k;

/**
 * The button of the notice that a choice is for premium users only: it only closes the notice.
 */
final class PremiumNoticeCallback extends k {
}
