/*
 * Runs CaptureActivity on Robolectric's shadow camera and checks live scanning. A preview frame
 * holding a QR code opens the result screen, copies the text and vibrates. A camera that cannot be
 * opened is reported and the scan closes. A scan that sees no code closes after some minutes.
 * startScan() sets the activity up and then calls surfaceCreated on the fake holder's callbacks by
 * hand. settings() sets the static AppConfig switches before each test.
 */
package com.syvano.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvano.R;
import com.syvano.itake.activityImpl.CaptureActivity;
import com.syvano.itake.activityImpl.PhotoresultActivity;
import com.syvano.itake.config.AppConfig;
import com.syvano.util.camera.CameraManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveScanTest {

	@Before
	public void settings() {
		// as SplashActivity sets them from the saved settings: no sound, vibrate, copy, no flashlight
		AppConfig.soundEnabled = false;
		AppConfig.shakeEnabled = true;
		AppConfig.pasteEnabled = true;
		AppConfig.flashlightEnabled = false;
	}

	private static CaptureActivity startScan() {
		CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView view = a.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// Iterates over a copy, so the callback list may change while the callbacks run.
		for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
			cb.surfaceCreated(holder);
		}
		return a;
	}

	@Test
	public void cameraFrameWithCodeOpensResult() throws Exception {
		CaptureActivity a = startScan();
		// The activity's private camera field, read by reflection to reach its shadow and its
		// preview size.
		Camera camera = ReflectionHelpers.getField(a, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 frame: white luminance plane (then chroma), the code drawn in its middle
		byte[] blank = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(blank, (byte) 0xff);
		byte[] frame = blank.clone();
		// The code spans two thirds of the frame height and is centred: for a 640x480 preview,
		// s=320, x0=160 and y0=80.
		int s = size.height * 2 / 3, x0 = (size.width - s) / 2, y0 = (size.height - s) / 2;
		BitMatrix m = new QRCodeWriter().encode("SCAN-42 scanned", BarcodeFormat.QR_CODE, s, s);
		// Only the luminance bytes of dark modules are set to 0; the chroma plane stays 0xff.
		for (int y = 0; y < s; y++)
			for (int x = 0; x < s; x++)
				if (m.get(x, y))
					frame[(y0 + y) * size.width + x0 + x] = 0;

		ShadowCamera cam = shadowOf(camera);
		cam.invokePreviewCallback(blank); // no code in it: the next frame is asked for
		Intent next = null;
		// Feeds the coded frame every 20 ms, idling the main looper in between, for up to 15
		// seconds or until the result screen is started.
		for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			cam.invokePreviewCallback(frame);
			next = shadowOf(a).getNextStartedActivity();
		}
		assertEquals(PhotoresultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("SCAN-42 scanned", next.getStringExtra("qrCode"));
		ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("SCAN-42 scanned", cm.getPrimaryClip().getItemAt(0).getText().toString());
		// The 200 ms vibration and the clipboard copy match the shakeEnabled and pasteEnabled
		// switches set before the test.
		assertEquals(200L, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(a.isFinishing());
	}

	/** A camera that another app holds. */
	@Implements(Camera.class)
	public static class BusyCamera {
		@Implementation
		protected static Camera open() {
			// Under this shadow, every Camera.open() throws.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void cameraInUseIsToldAndScanCloses() {
		CameraManager.init(RuntimeEnvironment.getApplication());
		CameraManager.getInstance().closeDriver(); // a camera an earlier scan left open
		CaptureActivity a = startScan();
		assertEquals("摄像头无法打开", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void closesAfterAWhileWithoutCode() {
		CaptureActivity a = startScan();
		// After four idle minutes the scan is still open, and one more minute finishes it, so its
		// timeout lies between four and five minutes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(a.isFinishing());
	}
}
