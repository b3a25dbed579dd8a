/*
 * Tests the screenshot tool. The control activity starts and stops ScreenShotService and keeps its
 * enabled flag in its preferences. The ScreenShotShow editor is opened on a saved capture, drawn
 * on with synthetic strokes, and then saved, deleted or discarded. edit writes the capture with
 * ScreenShotFiles first and passes its path in the intent, because the editor works on a file on
 * disk. stroke draws one horizontal line through the middle of a view.
 */
package com.cydarel.loscreenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.loscreenshot.service.ScreenShotService;
import com.cydarel.loscreenshot.util.ScreenShotFiles;
import com.cydarel.loscreenshot.util.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screenshot tool's control screen and its editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenShotToolTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void controlScreenStartsAndStopsTheService() {
        LOScreenShotActivity activity = Robolectric.buildActivity(LOScreenShotActivity.class).setup().get();
        // Services the app starts during setup are drained first, so the next started service is
        // the one the start button starts.
        while (shadowOf(app).getNextStartedService() != null) {
            // Services the app started on its own.
        }
        activity.findViewById(R.id.start).performClick();
        assertEquals(ScreenShotService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stop).getVisibility());
        // The service and the flag in the activity's preferences change together.
        assertTrue(activity.prefs.getBoolean(ScreenShotService.KEY_ENABLED, false));

        // The stop from the service's notification.
        app.sendBroadcast(new Intent("com.cydarel.util.ACTION_STOP_SCREENSHOT_SERVICE"));
        // Idling delivers the broadcast to the activity's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScreenShotService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start).getVisibility());
        // Reading with a default of true proves the flag is stored as false, not merely absent.
        assertFalse(activity.prefs.getBoolean(ScreenShotService.KEY_ENABLED, true));

        activity.findViewById(R.id.view).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // Action and type are joined so one assertion checks both.
        assertEquals(Intent.ACTION_VIEW + " image/*", gallery.getAction() + " " + gallery.getType());
    }

    /** Opens the editor on a white 200 x 300 capture, as the service does. */
    private ScreenShotShow edit() {
        // A white 200 x 300 shot, whose centre is pixel (100, 150).
        Bitmap shot = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.WHITE);
        // The path of the written file is then read from lastCapture and passed as the editor's
        // filePath extra.
        ScreenShotFiles.saveBitmap(shot, StoragePaths.getPath());
        Intent intent = new Intent(app, ScreenShotShow.class).putExtra("filePath", ScreenShotFiles.lastCapture);
        return Robolectric.buildActivity(ScreenShotShow.class, intent).setup().get();
    }

    /** A stroke across the middle of the view. */
    private static void stroke(View view) {
        long now = SystemClock.uptimeMillis();
        // The stroke runs at mid height from 20% to 80% of the width, so it crosses the centre.
        // Each event is recycled after dispatch.
        float y = view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {view.getWidth() * 0.2f, view.getWidth() / 2f, view.getWidth() * 0.8f};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 10, actions[i], xs[i], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void strokeInTheChosenColourIsUndoneAndRedone() {
        ScreenShotShow editor = edit();
        Bitmap original = editor.paintView.getBitmap();
        // The colour button shows the colour row, and its third child picks the colour expected
        // below.
        editor.findViewById(R.id.color_pen_button).performClick();
        assertEquals(View.VISIBLE, editor.colorPenLayout.getVisibility());
        ((ViewGroup) editor.colorPenLayout).getChildAt(2).performClick();
        stroke(editor.paintView);

        // The centre pixel of the bitmap must now be that colour, and undo must be enabled.
        assertEquals(0xFF43A047, editor.paintView.getBitmap().getPixel(100, 150));
        assertTrue(editor.undoButton.isEnabled());
        editor.undoButton.performClick();
        // Undo must give back exactly the original pixels, and redo repeats the stroke.
        assertTrue(editor.paintView.getBitmap().sameAs(original));
        assertTrue(editor.redoButton.isEnabled());
        editor.redoButton.performClick();
        assertEquals(0xFF43A047, editor.paintView.getBitmap().getPixel(100, 150));
    }

    @Test
    public void saveWritesTheEditedShotAndDeleteRemovesItAfterTheConfirm() {
        ScreenShotShow editor = edit();
        // No colour is picked, so the stroke uses the pen's default, whose value is checked in the
        // saved file.
        stroke(editor.paintView);
        editor.findViewById(R.id.save_button).performClick();
        // saveDirPath holds the written file. The file lies directly in the save directory and is
        // named in the toast.
        File saved = new File(ScreenShotFiles.saveDirPath);
        assertEquals(StoragePaths.getSaveDir(), saved.getParent());
        assertEquals("Saved to dir: " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals(0xFFE53935, BitmapFactory.decodeFile(saved.getPath()).getPixel(100, 150));

        editor.findViewById(R.id.delete_button).performClick();
        // Delete only asks first; the file stays until the confirm.
        assertTrue(saved.exists());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm removes both the saved copy and the original capture, and the editor
        // finishes.
        assertFalse(saved.exists());
        assertFalse(new File(editor.filePath).exists());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backOnAnUnsavedShotAsksAndDiscardDropsIt() {
        ScreenShotShow editor = edit();
        stroke(editor.paintView);
        // Back is sent as a key down straight to the activity. With an unsaved stroke it shows a
        // prompt instead of leaving.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        // The negative button discards the shot: the capture is deleted and the editor finishes
        // once the looper is idled.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(editor.filePath).exists());
        assertTrue(editor.isFinishing());
    }
}
