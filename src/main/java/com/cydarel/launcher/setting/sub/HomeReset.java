package com.cydarel.launcher.setting.sub;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home activity, enabled only for a moment: while two homes exist the system forgets the
 * default one and asks again. Should it be started, it closes at once.
 */
public class HomeReset extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
