/*
 * Scans a barcode or QR code from the camera preview. The camera opens in onResume and is released
 * in onPause, while the surface arrives through the SurfaceHolder callbacks. startPreview is
 * called from both sides and runs only once both exist, whatever order they come in. Each preview
 * frame goes to a ZXing reader until one frame decodes.
 */
package com.belvodex.hmp_021.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.belvodex.hmp_021.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Barcode and QR scanner: decodes the camera's preview frames and returns the first code found
 * as the extra "barCode" with RESULT_OK; back cancels.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private SurfaceHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
		// Android 6 and later ask the user for the camera first; onResume opens it once allowed.
		if (!cameraAllowed()) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Refused: nothing to scan with, so the caller gets a cancel.
		if (!cameraAllowed()) {
			finish();
		}
	}

	private boolean cameraAllowed() {
		return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!cameraAllowed()) {
			return;
		}
		// Opens the first back-facing camera; the release in onPause frees it while this screen is
		// in the background.
		camera = Camera.open();
		startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera == null) {
			return;
		}
		// The callback is cleared before release, so no frame arrives for a released camera.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Cleared so that a camera reopened later waits for a new surface instead of using the
		// destroyed one.
		holder = null;
	}

	/** Starts once both the camera and the surface are there. */
	private void startPreview() {
		if (camera == null || holder == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames come in the default NV21 format, whose first width times height bytes are the
		// luminance plane that PlanarYUVLuminanceSource reads; the whole frame is decoded, with no
		// cropping or rotation.
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
							size.width, size.height, false))));
			// Stops further frames, so a second decode cannot set another result before finish
			// takes effect.
			camera.setPreviewCallback(null);
			setResult(RESULT_OK, new Intent().putExtra("barCode", result.getText()));
			finish();
		} catch (NotFoundException e) {
			// No code in this frame: wait for the next one.
		}
	}
}
