package com.example.demo.picks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.example.demo.R;

/**
 * Shows one picks list: extras "argument" (the address of the local picks), "ad" (ad mode, the
 * default) and "activity_tag" (1 app picks with the Facebook ad, others game picks).
 */
public class PicksActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.picks_content);
        setContentView(content);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            PicksFragment picks = PicksFragment.newInstance(intent.getStringExtra("argument"),
                    intent.getBooleanExtra("ad", true), intent.getIntExtra("activity_tag", 1));
            picks.setUserVisibleHint(true);
            getFragmentManager().beginTransaction().add(R.id.picks_content, picks).commit();
        }
    }
}
