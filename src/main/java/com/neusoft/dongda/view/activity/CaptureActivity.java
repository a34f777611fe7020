/*
 * Scans codes from the camera preview and returns the first decoded text. The camera is open and
 * previewing from onResume to onPause. Each frame reaches onPreviewFrame, which decodes its
 * luminance data with ZXing; a hit sets RESULT_OK with the text under EXTRA_STRING and finishes
 * the activity. onResume and surfaceCreated both call setPreviewDisplay because either the camera
 * or the surface may be ready first, and it binds the two only once both exist.
 */
package com.neusoft.dongda.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.neusoft.dongda.R;

import java.io.IOException;

/**
 * 扫码：解码相机预览帧，识别到第一个码后以extra_string返回其文字
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String EXTRA_STRING = "extra_string";
    private final MultiFormatReader mReader = new MultiFormatReader();
    private Camera mCamera;
    private SurfaceHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened on every resume and released in onPause, so the camera is held only while this
        // screen is in the foreground.
        mCamera = Camera.open();
        mCamera.setPreviewCallback(this);
        setPreviewDisplay();
        mCamera.startPreview();
    }

    @Override
    protected void onPause() {
        if (mCamera != null) {
            // The callback is removed before release so that no more frames are delivered to this
            // activity afterwards.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onPause();
    }

    private void setPreviewDisplay() {
        // Needs both the camera and a live surface; whichever arrives second completes the
        // binding.
        if (mCamera != null && mHolder != null) {
            try {
                mCamera.setPreviewDisplay(mHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        setPreviewDisplay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder keeps a later onResume from binding the camera to a destroyed
        // surface.
        mHolder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Only the leading width×height luminance bytes of the default NV21 frame are read, which
        // is all the binarizer needs. The crop covers the whole frame, and false means no
        // horizontal mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_STRING, result.getText()));
            finish();
        } catch (ReaderException e) {
            // 本帧没有码，继续等待下一帧
        } finally {
            // Runs whether or not this frame decoded, so the reader starts clean for the next
            // frame.
            mReader.reset();
        }
    }
}
