/*
 * Shows the live preview of a legacy android.hardware.Camera on this surface. setCamera swaps
 * cameras, releasing the old one, and starts the preview. The SurfaceHolder callbacks start the
 * preview when the surface is created, pick a preview size and display orientation when it
 * changes, and stop the preview when it is destroyed. The view owns the camera it is given:
 * replacing it or passing null releases the old one.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.brabevel.core.nativecore.wrappers.Plog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public final static String TAG = CameraPreview.class.getSimpleName();
    public SurfaceHolder holder;
    public Camera camera;
    /**
     * Filled from the camera's parameters in setCamera. While it is empty, surfaceChanged finds no
     * size and returns.
     */
    public List<Camera.Size> supportedPreviewSizes = new ArrayList<>();
    public boolean isPreviewRunning;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        setCamera(camera);

        holder = getHolder();
        holder.addCallback(this);
    }

    private void stopPreviewAndFreeCamera() {
        if (camera == null)
            return;

        // Call stopPreview() to stop updating the preview surface.
        camera.stopPreview();

        // Important: Call release() to release the camera for use by other
        // applications. Applications should release the camera immediately
        // during onPause() and re-open() it during onResume()).
        camera.release();

        // Clearing the field makes a second call do nothing.
        camera = null;
    }

    public void setCamera(Camera camera) {
        // The same instance, including null when none is set, returns without touching the running
        // preview.
        if (this.camera == camera) {
            return;
        }
        stopPreviewAndFreeCamera();

        this.camera = camera;

        if (this.camera == null) {
            return;
        }

        // Read here so that surfaceChanged can choose from them later.
        supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();
        requestLayout();

        try {
            this.camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Plog.e("setCamera: Couldn't setAxis preview holder : " + e);
        }

        this.camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Nothing to show a preview on yet.
        if (this.holder.getSurface() == null) {
            return;
        }

        if (this.camera == null) {
            return;
        }

        // The preview must stop before its parameters change. The error is ignored because the
        // preview may not be running.
        try {
            this.camera.stopPreview();
        } catch (Exception e) {
        }

        Camera.Parameters parameters = this.camera.getParameters();

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Rotations 0 and 180 count as portrait; 90 and 270 as landscape.
        boolean isPortrait = display.getRotation() == Surface.ROTATION_0 || display.getRotation() == Surface.ROTATION_180;

        int tempWidth;
        int tempHeight;

        // In portrait a size's height is compared with the view width and its width with the view
        // height, so a 1080 x 1920 view accepts a 1920 x 1080 preview size.
        if (isPortrait) {
            tempWidth = w;
            tempHeight = h;
        } else {
            tempWidth = h;
            tempHeight = w;
        }

        Camera.Size previewSize = null;
        // Keeps the last fitting size in list order, which is not always the largest.
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Camera.Size size = supportedPreviewSizes.get(i);

            if (size.height <= tempWidth && size.width <= tempHeight) {
                previewSize = size;
            }
        }

        // If no size fits, it returns and the preview stays stopped.
        if (previewSize == null) {
            return;
        }

        parameters.setPreviewSize(previewSize.width, previewSize.height);

        // Only rotations 0 and 270 set an orientation; 90 and 180 keep whatever was set last.
        if (display.getRotation() == Surface.ROTATION_0) {
            this.camera.setDisplayOrientation(90);
        }

        if (display.getRotation() == Surface.ROTATION_270) {
            this.camera.setDisplayOrientation(180);
        }

        this.camera.setParameters(parameters);

        try {
            // The holder is attached again before restarting, after the parameters change.
            this.camera.setPreviewDisplay(this.holder);
            this.camera.startPreview();
        } catch (Exception e) {
            Plog.e("surfaceChanged: Couldn't adjust preview with the new parameters : " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.camera == null) {
            return;
        }

        try {
            // Attaches the new surface and starts drawing frames on it.
            this.camera.setPreviewDisplay(holder);
            this.camera.startPreview();
        } catch (IOException e) {
            Plog.e("surfaceCreated: Couldn't start preview : " + e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Only stops the preview; the camera stays held by this view until setCamera swaps it.
            camera.stopPreview();
        }
    }
}
