/*
 * Shows a full-screen camera preview that keeps the screen on and does not rotate with the device.
 * onCreate sets up the window and registers this activity as the SurfaceHolder callback.
 * surfaceCreated opens the camera chosen by AppUtils.getCameraId, rotates its display by 90
 * degrees and starts the preview on the surface, and surfaceDestroyed stops and releases it.
 * Resume and pause are reported to AnalyticsAgent.
 */
package com.cydarel.slidingmenu;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.stats.agent.AnalyticsAgent;
import com.cydarel.R;
import com.cydarel.launcher.util.AppUtils;

public class LOtoolsMirrorActivity extends Activity implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceHolder previewHolder;
    private SurfaceView previewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Fixed orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        
        setContentView(R.layout.activity_mirror);
        
        // get surface view to holder
        previewView = (SurfaceView) findViewById(R.id.preview_surface);

        previewHolder = previewView.getHolder();
        // Registering the callback ties the camera's lifetime to the surface rather than to
        // onResume and onPause.
        previewHolder.addCallback(this);
        //noinspection deprecation
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is opened only while the field is null; surfaceDestroyed resets it to null.
        if (camera == null) {
            int id = AppUtils.getCameraId();
            try {
                if (id != -1) {
                    // Camera.open throws if the camera is in use or unavailable, and the catch
                    // below then shows a toast.
                    camera = Camera.open(id);
                    camera.setDisplayOrientation(90);
                }
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception ex) {
                // error
                Toast.makeText(this,  R.string.nsettings_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, 
    		int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            // release frees the camera for other apps, and nulling the field lets the next
            // surfaceCreated open it again.
            camera.release();
            camera = null;
        }

        previewView = null;
    }
}
