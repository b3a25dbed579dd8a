/*
 * Walks the user through drawing a lock pattern in stages, and setStage drives the screen from the
 * current Stage: the header, both buttons, whether the grid takes input, and whether the grid is
 * cleared or shown as wrong. The pattern listener chosen in onCreate is given this activity, so it
 * can read chosenPattern and move the stages along. The right button moves the flow forward, and
 * on the confirmed stage it stores the pattern and finishes.
 */
package com.cydarel.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.util.List;

/**
 * Chooses the lock pattern: at least four dots, drawn again to confirm, then stored. Mode 1
 * chooses the guest-mode pattern instead; mode 2 only checks the saved pattern, then opens the
 * security screen.
 */
public class ChooseLockPattern extends Activity implements View.OnClickListener {
    LockPatternView patternView;
    TextView headerText;
    TextView footerText;
    Button leftButton;
    Button rightButton;
    Stage stage;
    List chosenPattern;
    int mode;
    /**
     * Made once per activity and posted two seconds after each stage that shows the pattern as
     * wrong.
     */
    final Runnable clearPatternRunnable = new ClearChoosePatternRunnable(this);

    /** Opens the screen to choose a new pattern. */
    public static void start(Context context) {
        // The new-task flag lets a context that is not an activity, such as an application or
        // service context, start this screen.
        context.startActivity(new Intent(context, ChooseLockPattern.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static String patternToString(List pattern) {
        return LockPatternView.patternToString(pattern);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_lock_pattern);
        patternView = (LockPatternView) findViewById(R.id.lock_pattern);
        headerText = (TextView) findViewById(R.id.lock_pattern_header);
        footerText = (TextView) findViewById(R.id.lock_pattern_footer);
        leftButton = (Button) findViewById(R.id.lock_pattern_left);
        rightButton = (Button) findViewById(R.id.lock_pattern_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Defaults to 0 when the caller gives no extra; only mode 2 swaps in the saved-pattern
        // check listener, and only mode 1 changes where the pattern is stored.
        mode = getIntent().getIntExtra("mode", 0);
        patternView.setOnPatternListener(mode == 2 ? new SavedPatternCheckListener(this) : new ChooseLockPatternListener(this));
        SpannableString help = new SpannableString(getString(R.string.locker_pattern_footer_help));
        // The span covers the whole help text, so a tap anywhere on it reaches HelpClickableSpan;
        // the link movement method set next is what delivers clicks to the span.
        help.setSpan(new HelpClickableSpan(this), 0, help.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        footerText.setMovementMethod(LinkMovementMethod.getInstance());
        footerText.setText(help);
        setStage(Stage.Introduction);
    }

    void setStage(Stage stage) {
        this.stage = stage;
        headerText.setText(stage.headerMessage);
        if (stage.leftMode == LeftButtonState.Gone) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(stage.leftMode.labelId);
            leftButton.setEnabled(stage.leftMode.enabled);
        }
        rightButton.setText(stage.rightMode.labelId);
        rightButton.setEnabled(stage.rightMode.enabled);
        patternView.setInputEnabled(stage.patternEnabled);
        // The two error stages keep the user's drawing on screen in the wrong style and clear it
        // through clearPatternRunnable after 2000 ms. The two stages that start a drawing clear
        // the grid at once, and any other stage leaves the drawn pattern as it is.
        if (stage == Stage.ChoiceTooShort || stage == Stage.ConfirmWrong) {
            patternView.setDisplayMode(DisplayMode.Wrong);
            patternView.postDelayed(clearPatternRunnable, 2000);
        } else if (stage == Stage.Introduction || stage == Stage.NeedToConfirm) {
            patternView.clearPattern();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            // Retry throws the first pattern away so drawing starts over; any other visible left
            // label cancels the screen with RESULT_CANCELED.
            if (stage.leftMode == LeftButtonState.Retry) {
                chosenPattern = null;
                setStage(Stage.Introduction);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (stage == Stage.FirstChoiceValid) {
            setStage(Stage.NeedToConfirm);
        } else if (stage == Stage.ChoiceConfirmed) {
            // The pattern is stored as its string of cell numbers, for example "0124". Mode 1
            // saves it as the guest pattern; any other mode writes it under
            // key_private_box_pattern_pwd, and commit writes synchronously before finish.
            if (mode == 1) {
                SettingsPrefs.setGuestPattern(this, patternToString(chosenPattern));
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString("key_private_box_pattern_pwd", patternToString(chosenPattern)).commit();
            }
            setResult(RESULT_OK);
            finish();
        } else if (stage == Stage.HelpScreen) {
            setStage(Stage.Introduction);
        }
    }
}
