/*
 * Runs the camera QR scanner. onResume either starts the camera at once or, while hasSurface is
 * false, waits for surfaceCreated to do it. initCamera opens the camera through the CameraManager
 * singleton, creates a CaptureActivityHandler, and on API 8 and above sets up the zoom seek bar.
 * The handler calls back into handleDecode, which hands the text to PhotoresultActivity and closes
 * the scanner. onPause stops the handler and closes the camera, so the next onResume must go
 * through initCamera again.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.syvano.R;
import com.google.zxing.Result;
import com.syvano.itake.config.AppConfig;
import com.syvano.itake.config.AppSettings;
import com.syvano.itake.viewcus.ViewfinderView;
import com.syvano.util.camera.CameraManager;
import com.syvano.util.capture.CaptureActivityHandler;
import com.syvano.util.capture.InactivityTimer;

import java.io.IOException;
import java.util.Vector;

/**
 * 二维码扫描Activity
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
	 * camera directly.
	 */
	private boolean hasSurface;
	/**
	 * Stays null and is passed unchanged to the CaptureActivityHandler, together with
	 * characterSet.
	 */
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinder;

	public final ViewfinderView getViewfinder() {
		return viewfinder;
	}

	public final Handler getCaptureHandler() {
		return captureHandler;
	}

	public final void drawViewfinder() {
		viewfinder.clearResultBitmap();
	}

	/**
	 * Handles a decoded result: beeps, vibrates and copies the text to the clipboard when enabled,
	 * then opens PhotoresultActivity with it under "qrCode" and finishes the scanner.
	 */
	public final void handleDecode(Result result, Bitmap barcode) {
		// Reports activity to the inactivity timer so a scan counts as use.
		inactivityTimer.onActivity();
		viewfinder.setResultBitmap(barcode);
		if (AppConfig.soundEnabled && playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (AppConfig.shakeEnabled && vibrate) {
			Vibrator v = (Vibrator) getSystemService("vibrator");
			v.vibrate(200L);
		}
		// Kept in a field so the clipboard copy and the extra use the same text.
		resultText = result.getText();
		if (AppConfig.pasteEnabled) {
			((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(resultText);
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(this, PhotoresultActivity.class);
		bundle.putString("qrCode", resultText);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing here means Back from the result screen does not return to a scanner with a
		// stopped handler.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		// Must run before any CameraManager.getInstance() call in onResume or initCamera.
		CameraManager.init(getApplication());
		
		AppSettings.getInstance().setHistoryEnabled(true);
		
		viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
		
		zoomSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		
		hasSurface = false;
		// Shut down in onDestroy, so it lives for the whole activity.
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();

		// When the surface survived the pause, no callback will fire, so the camera is opened
		// here.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// push buffers, used for camera preview on older platforms
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		// Re-evaluated on every resume because the ringer mode may have changed while paused.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService("audio");
		// in silent or vibrate mode no beep is played
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
			playBeep = false;
		// The player is created once and reused; it is released only in onDestroy.
		if (AppConfig.soundEnabled && playBeep && beepPlayer == null) {
			// the volume keys adjust the beep volume
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.prepare();
			} catch (IOException e) {
				// A null player makes handleDecode skip the beep instead of failing.
				beepPlayer = null;
			}
		}
		// Vibration is always allowed here; handleDecode also requires AppConfig.shakeEnabled.
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			// Waits for the handler to stop, then drops it so initCamera builds a fresh one after
			// resume.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		// Releases the camera on every pause; initCamera reopens it.
		CameraManager.getInstance().closeDriver();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			camera = CameraManager.getInstance().openCamera(surfaceHolder);
			if (captureHandler == null) {
				captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
			}

			// SDK is the string form of the API level; zoom parameters are only read from API 8
			// (FROYO) on.
			int sdkInt = Integer.parseInt(Build.VERSION.SDK);
			if (sdkInt >= Build.VERSION_CODES.FROYO) {
				parameters = camera.getParameters();
				maxZoom = parameters.getMaxZoom();
				initialZoom = 1;
				if (maxZoom > 0) {
					// Initial bar position is 100 divided by the maximum zoom, truncated; maxZoom
					// 30 gives 3, maxZoom 150 gives 0.
					zoom = (int) (100.0 / maxZoom);
					zoomSeekBar.setVisibility(View.VISIBLE);
					zoomSeekBar.setProgress(zoom);
					zoomToastPending = false;
				} else {
					// zoomToastPending starts true, so the no-zoom toast shows at most once per
					// activity instance and never after zoom has been found.
					if (zoomToastPending) {
						zoomToastPending = false;
						Toast.makeText(this, "手机不支持数码变焦", Toast.LENGTH_SHORT).show();
					}
				}
				zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarChangeListener(this));
			}
		} catch (IOException | RuntimeException e) {
			// 摄像头被占用或不可用时提示并关闭扫描界面
			Toast.makeText(this, "摄像头无法打开", Toast.LENGTH_SHORT).show();
			// A camera that cannot be opened ends the scan screen rather than leaving an empty
			// preview.
			finish();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surface creation from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Makes the next onResume register for surfaceCreated instead of opening the camera.
		hasSurface = false;
	}

	/**
	 * Attached to each newly created beep player in onResume.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

	// 二维码扫描结果
	private String resultText;
	private SeekBar zoomSeekBar;
	/**
	 * These fields are package-private so classes in this package, such as the zoom listener built
	 * with this activity, can reach them.
	 */
	int zoom;
	Camera.Parameters parameters;
	int maxZoom;
	int initialZoom;
	private boolean zoomToastPending = true;
	Camera camera;
}
