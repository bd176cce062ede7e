/*
 * Exercises the barcode capture screen under Robolectric, with the test granting or refusing the
 * camera and handing the screen its preview surface. It then feeds the shadow camera NV21 frames
 * that hold a QR or Code 128 image drawn with ZXing's writer. Results are read from the finishing
 * activity: RESULT_OK with the decoded text in the barCode extra, or RESULT_CANCELED after back or
 * a refused permission.
 */
package com.belvodex.hmp_021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.belvodex.hmp_021.activity.MasterActivity;
import com.belvodex.hmp_021.activity.PrecheckcardActivity;
import com.belvodex.hmp_021.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The barcode scanner, with the test playing the camera. */
public class ScannerTest extends AppTestBase {

	/** Opens the scanner with the camera allowed and its surface there, as the device does. */
	private static ActivityController<CaptureActivity> scanner(Intent asked) {
		// Granting first means setup doesn't stop at a permission request, unlike
		// refusingTheCameraCancelsTheScan.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class, asked).setup();
		SurfaceView view = (SurfaceView) scanner.get().findViewById(R.id.preview_view);
		// The test has no display to create the surface, so surfaceCreated is called by hand to
		// let the screen start its camera preview.
		scanner.get().surfaceCreated(view.getHolder());
		return scanner;
	}

	/** The camera's preview frame (NV21) of a code of the given format, centred on white. */
	private static byte[] frame(Camera camera, String text, BarcodeFormat format) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 is a full-size luma plane followed by chroma at a quarter of the resolution, so
		// width*height*3/2 bytes; a 640x480 preview needs 460800.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// Chroma at 128 means no colour; the luma plane is then set to 255, which is white.
		Arrays.fill(nv21, (byte) 128);
		Arrays.fill(nv21, 0, size.width * size.height, (byte) 255);
		if (text != null) {
			// The code is 40 pixels smaller than the short side to leave a white margin. QR codes
			// are square, and linear codes are half as tall as they are wide.
			int side = Math.min(size.width, size.height) - 40;
			BitMatrix m = new MultiFormatWriter().encode(text, format, side, format == BarcodeFormat.QR_CODE ? side : side / 2);
			int left = (size.width - m.getWidth()) / 2, top = (size.height - m.getHeight()) / 2;
			for (int y = 0; y < m.getHeight(); y++) {
				for (int x = 0; x < m.getWidth(); x++) {
					if (m.get(x, y)) {
						// Only luma is written, with dark modules set to 0. For example, on a
						// 640x480 frame a 440-wide matrix starts at left (640-440)/2 = 100.
						nv21[(top + y) * size.width + left + x] = 0;
					}
				}
			}
		}
		return nv21;
	}

	private static Camera camera(Activity scanner) {
		// Reads the private field named camera by reflection, to reach the instance the shadow
		// camera controls.
		return ReflectionHelpers.getField(scanner, "camera");
	}

	@Test
	public void theScanButtonOpensTheScannerWhichReturnsTheDecodedCode() throws Exception {
		MasterActivity master = signIn("zhangsan");
		click(master, R.id.lnreport);
		PrecheckcardActivity search = next(master, PrecheckcardActivity.class);
		click(search, R.id.imgbtn_qr);
		// The search screen starts the scanner for a result, so its intent is taken from that
		// queue and used to build the scanner.
		ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), asked.intent.getComponent().getClassName());
		CaptureActivity scanner = scanner(asked.intent).get();
		Camera camera = camera(scanner);
		assertTrue(shadowOf(camera).isPreviewing());
		// One frame with a readable code is enough to finish the screen with the result.
		shadowOf(camera).invokePreviewCallback(frame(camera, "CPC35-22101", BarcodeFormat.QR_CODE));
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		assertEquals("CPC35-22101", shadowOf(scanner).getResultIntent().getStringExtra("barCode"));
	}

	@Test
	public void framesWithoutACodeKeepItScanningUntilOneHasABarcode() throws Exception {
		CaptureActivity scanner = scanner(new Intent()).get();
		Camera camera = camera(scanner);
		// A blank white frame decodes to nothing, and the screen stays open for further frames.
		shadowOf(camera).invokePreviewCallback(frame(camera, null, null));
		assertFalse(scanner.isFinishing());
		shadowOf(camera).invokePreviewCallback(frame(camera, "CPD25-22103", BarcodeFormat.CODE_128));
		assertTrue(scanner.isFinishing());
		assertEquals("CPD25-22103", shadowOf(scanner).getResultIntent().getStringExtra("barCode"));
	}

	@Test
	public void backCancelsAndLetsTheCameraGo() throws Exception {
		ActivityController<CaptureActivity> scanner = scanner(new Intent());
		Camera camera = camera(scanner.get());
		scanner.get().onBackPressed();
		// The lifecycle runs to destroy so that the camera's release can be checked.
		scanner.pause().stop().destroy();
		assertTrue(scanner.get().isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner.get()).getResultCode());
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void refusingTheCameraCancelsTheScan() {
		// Built without granting the camera, so setup ends in a permission request. The denied
		// answer below then finishes the screen as canceled.
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
		assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
		scanner.onRequestPermissionsResult(0, new String[] { Manifest.permission.CAMERA },
				new int[] { PackageManager.PERMISSION_DENIED });
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
	}
}
