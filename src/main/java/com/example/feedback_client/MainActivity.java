/*
 * Builds the feedback form in code, with an edit field above a send button in a vertical layout. A
 * click makes a subject from the launching intent's extras and a body from the typed text. It
 * hands both to AppUtils.sendEmail and then closes the screen.
 */
package com.example.feedback_client;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydarel.R;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.util.DeviceInfoUtils;

/**
 * The feedback screen: the user writes a message, which goes to support by e-mail with the
 * product's name and version (product_name, product_version, product_version_code).
 */
public class MainActivity extends Activity implements View.OnClickListener {
    private EditText message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.feedback_title);
        // The views get fixed ids so that Android can save and restore their state, such as the
        // typed text, when the activity is recreated.
        message = new EditText(this);
        message.setId(R.id.feedback_message);
        message.setHint(R.string.feedback_hint);
        Button send = new Button(this);
        send.setId(R.id.feedback_send);
        send.setText(R.string.feedback_send);
        send.setOnClickListener(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(message);
        content.addView(send);
        setContentView(content);
    }

    @Override
    public void onClick(View v) {
        // A missing extra reads as null and shows as the word null in the subject. For example,
        // name Demo, version 1.2 and code 12 give Demo 1.2 (12).
        String subject = getIntent().getStringExtra("product_name") + " "
                + getIntent().getStringExtra("product_version") + " ("
                + getIntent().getStringExtra("product_version_code") + ")";
        AppUtils.sendEmail(this, "support@feedback.example", subject,
                message.getText() + DeviceInfoUtils.getDeviceInfo(this));
        finish();
    }
}
