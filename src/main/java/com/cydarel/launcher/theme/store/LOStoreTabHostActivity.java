package com.cydarel.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydarel.R;

import java.util.ArrayList;

/**
 * The theme store, opened on the given tab: the themes installed on the device.
 */
public class LOStoreTabHostActivity extends Activity {
    public static void launch(Context context, String tab) {
        context.startActivity(new Intent(context, LOStoreTabHostActivity.class).putExtra("tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.theme_store_title);
        PackageManager pm = getPackageManager();
        ArrayList<CharSequence> themes = new ArrayList<CharSequence>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0)) {
            themes.add(info.loadLabel(pm));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, themes));
        setContentView(list);
    }
}
