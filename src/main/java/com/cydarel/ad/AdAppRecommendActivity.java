package com.cydarel.ad;

import android.app.Activity;

/**
 * The store's APPS tab: the recommended apps.
 */
public class AdAppRecommendActivity extends Activity {
}
