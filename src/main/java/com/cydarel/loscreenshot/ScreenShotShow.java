/*
 * Editor for one captured screenshot: it decodes the file named by the "filePath" extra into a
 * PaintSurfaceView. It wires undo/redo, stroke width, pen color, share, save and delete to small
 * listener classes that reach back into its package-private fields. The capture at filePath is
 * temporary and is deleted on destroy, on back after saving, on discard and on delete, while saved
 * output goes to saveDir through ScreenShotFiles. finishEditing clears ScreenShotService.isShowing
 * and, if a saved file exists, tells the gallery about it.
 */
package com.cydarel.loscreenshot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cydarel.loscreenshot.util.ScreenShotFiles;
import com.cydarel.loscreenshot.util.StoragePaths;
import com.cydarel.loscreenshot.service.ScreenShotService;
import com.cydarel.loscreenshot.view.ColorPenLinearLayout;
import com.cydarel.loscreenshot.view.OnColorChangeListener;
import com.cydarel.loscreenshot.view.OnHistoryChangeListener;
import com.cydarel.loscreenshot.view.PaintSurfaceView;
import com.cydarel.loscreenshot.view.StrokeWidthLinearLayout;

import java.io.File;

public class ScreenShotShow extends Activity {

    private Bitmap bitmap;
    PaintSurfaceView paintView;
    String filePath;
    /**
     * Fixed when the activity is constructed; isSaved, save, delete and notifyGallery all receive
     * this same directory.
     */
    String saveDir = StoragePaths.getSaveDir();
    LinearLayout toolbarLayout;
    StrokeWidthLinearLayout strokeWidthLayout;
    ColorPenLinearLayout colorPenLayout;
    ImageButton undoButton, redoButton;
    
    View.OnClickListener toolbarClickListener = new ToolbarClickListener(this);

    OnHistoryChangeListener historyListener = new HistoryChangeListener(this);
    
    com.cydarel.loscreenshot.view.OnStrokeWidthChangeListener strokeListener = new StrokeWidthListener(this);

    OnColorChangeListener colorListener = new ColorPenListener(this);
    
    View.OnClickListener undoRedoClickListener = new UndoRedoClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loscreenshot_show);
        filePath = getIntent().getStringExtra("filePath");
        paintView = (PaintSurfaceView) findViewById(R.id.paint_view);
        paintView.setOnHistoryChangeListener(historyListener);
        // decodeFile returns null when the file is missing or not a decodable image, and that null
        // is passed to setBitmap as is.
        bitmap = BitmapFactory.decodeFile(filePath);
        paintView.setBitmap(bitmap);

        undoButton = (ImageButton) findViewById(R.id.undo_button);
        redoButton = (ImageButton) findViewById(R.id.redo_button);
        
        undoButton.setOnClickListener(undoRedoClickListener);
        redoButton.setOnClickListener(undoRedoClickListener);

        toolbarLayout = (LinearLayout)findViewById(R.id.toolbar_layout);
        strokeWidthLayout = (StrokeWidthLinearLayout)findViewById(R.id.stroke_width_layout);
        colorPenLayout = (ColorPenLinearLayout)findViewById(R.id.color_pen_layout);
        
        strokeWidthLayout.setOnStrokeWidthChangeListener(strokeListener);
        colorPenLayout.setOnColorChangeListener(colorListener);
        
        View strokeWidthButton = findViewById(R.id.stroke_width_button);
        View colorPenButton = findViewById(R.id.color_pen_button);
        View shareButton = findViewById(R.id.share_button);
        View saveButton = findViewById(R.id.save_button);
        View deleteButton = findViewById(R.id.delete_button);
        strokeWidthButton.setOnClickListener(toolbarClickListener);
        colorPenButton.setOnClickListener(toolbarClickListener);
        shareButton.setOnClickListener(toolbarClickListener);
        saveButton.setOnClickListener(toolbarClickListener);
        deleteButton.setOnClickListener(toolbarClickListener);
        
        ScreenShotFiles.prepare();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        com.stats.agent.AnalyticsAgent.onResume(this);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        com.stats.agent.AnalyticsAgent.onPause(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the code first checks whether the edit has been saved to saveDir. If not, it
        // offers Save or Discard and returns false, so the key never reaches super and the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!ScreenShotFiles.isSaved(saveDir)) {
                // show save dialog
                final AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                final AlertDialog dialog = builder.setTitle("Notice").setMessage("Save screenshot?")
                        .setNeutralButton("Save", new SaveClickListener(this))
                        .setNegativeButton("Discard", new DiscardClickListener(this))
                        .show();
                dialog.show();
                return false;
            } else {
                // Already saved: the temporary capture is dropped and super handles back as usual.
                new File(filePath).delete();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes the paint view's current bitmap to saveDir and reports the outcome in a long toast;
     * the success message shows ScreenShotFiles.saveDirPath.
     */
    protected final void saveImage() {
        if (ScreenShotFiles.save(paintView.getBitmap(), saveDir)) {
            Toast.makeText(this, "Saved to dir: " + ScreenShotFiles.saveDirPath, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(this, "Save failed", Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    protected void onDestroy() {
        // Runs on every exit path, so the temporary capture is removed even after a plain back;
        // File.delete on an already deleted file just returns false.
        new File(filePath).delete();
        finishEditing();
        super.onDestroy();
    }

    /**
     * Called from onDestroy and, before finish(), from the discard and delete listeners. It resets
     * the static ScreenShotService.isShowing flag and notifies the gallery only when a saved file
     * exists.
     */
    final void finishEditing() {
        ScreenShotService.isShowing = false;
        if (ScreenShotFiles.isSaved(saveDir)) {
            ScreenShotFiles.notifyGallery(this, saveDir);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The only activity started for a result here is the share sender (request code 2), so any
        // result means sharing is over and the temporary share file can be cleared.
        ScreenShotFiles.clearShareFile();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
