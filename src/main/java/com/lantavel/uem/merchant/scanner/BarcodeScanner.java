/*
 * Shows the camera preview on a full-screen SurfaceView and passes each preview frame through
 * ZXing's MultiFormatReader until one decodes. The camera is opened when the surface is created
 * and released on pause or when the surface is destroyed, so it is not held while the screen is
 * away. The first decoded text becomes the result, and the screen then finishes.
 */
package com.lantavel.uem.merchant.scanner;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * A camera screen that reads QR and bar codes from the preview frames and answers the first code
 * it reads as the extra "result", with RESULT_OK. The caller holds the camera permission.
 */
public class BarcodeScanner extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * The extra key of the answer; the caller reads data.getStringExtra(BarcodeScanner.RESULT) in
     * onActivityResult.
     */
    public static final String RESULT = "result";

    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private SurfaceView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preview = new SurfaceView(this);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preview.getHolder().removeCallback(this);
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Returns null when the device has no back-facing camera, and the screen then stays
            // blank.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        onFrame(data, size.width, size.height);
    }

    /**
     * Reads a code from one preview frame (NV21: the luminance plane first); answers and closes
     * when one is found.
     */
    public boolean onFrame(byte[] frame, int width, int height) {
        // Frames can still arrive between finish() and the camera's release; this check stops a
        // second result from being set.
        if (isFinishing()) {
            return false;
        }
        // Only the first width*height bytes, the luminance plane, are read, over the whole frame
        // with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            setResult(RESULT_OK, new Intent().putExtra(RESULT, result.getText()));
            finish();
            return true;
        } catch (NotFoundException e) {
            return false;
        } finally {
            reader.reset();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clearing the callback before stopping keeps frames from reaching onPreviewFrame for
            // a released camera. Setting camera to null afterwards makes a second call, from
            // onPause and then surfaceDestroyed, do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
