package com.cydarel.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cydarel.R;

import java.util.HashMap;

/**
 * Asks which part of the launcher should improve next; the vote goes out as an analytics event.
 */
public class ImproveVoteActivity extends Activity implements View.OnClickListener {
    private ListView choices;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImproveVoteActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.vote_title);
        choices = new ListView(this);
        choices.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        choices.setAdapter(new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_list_item_single_choice, getResources().getTextArray(R.array.vote_items)));
        Button vote = new Button(this);
        vote.setId(R.id.vote_button);
        vote.setText(R.string.vote_button);
        vote.setOnClickListener(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(choices, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        content.addView(vote);
        setContentView(content);
    }

    @Override
    public void onClick(View v) {
        int position = choices.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            return;
        }
        HashMap<String, String> event = new HashMap<String, String>();
        event.put("item", choices.getItemAtPosition(position).toString());
        com.stats.agent.AnalyticsAgent.onEventWithParams(this, "improve_vote", event);
        Toast.makeText(this, R.string.vote_thanks, Toast.LENGTH_SHORT).show();
        finish();
    }
}
