/*
 * Owns the single camera used for scanning: init creates the instance, openCamera opens and
 * configures the device, and startPreview and stopPreview toggle the preview. requestPreviewFrame
 * and requestAutoFocus register a Handler for R.id.decode or R.id.auto_focus messages, and do
 * nothing unless a camera is open and previewing. getFramingRect computes an on-screen square,
 * which buildLuminanceSource maps into preview coordinates to crop each frame.
 */
package com.syvano.util.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.syvano.R;
import com.syvano.itake.config.AppConfig;

import java.io.IOException;

/**
 * Camera管理类
 */
public final class CameraManager {

	private static final String TAG = CameraManager.class.getSimpleName();

	/**
	 * Null until init runs; getInstance returns it as is.
	 */
	private static CameraManager instance;

	/**
	 * 自动聚焦Handler
	 */
	public static AutoFocusHandler autoFocusCallback;
	private Camera camera;
	private boolean previewing;
	private final Context context;
	private final CameraConfigManager configManager;
	/**
	 * True above API 3: a one-shot callback delivers a single frame, so requestPreviewFrame must
	 * be called again per frame; otherwise a persistent callback is set and removed in
	 * stopPreview.
	 */
	private final boolean useOneShotPreview;
	private final PreviewFrameCallback previewCallback;
	/**
	 * Set on the first open so initFromCameraParameters runs once per manager, while desired
	 * parameters are reapplied on every open.
	 */
	private boolean configured;
	/** 存储生成的方形取景器规格 */
	private Rect framingRect;
	/** 在预览屏幕上相机扫描方形区域 */
	private Rect framingRectInPreview;

	/**
	 * version
	 */
	static final int sdkVersion;

	static {
		int sdk;
		try {
			// Build.VERSION.SDK is a string; if it does not parse, the version falls back to
			// CUR_DEVELOPMENT.
			sdk = Integer.parseInt(Build.VERSION.SDK);
		} catch (NumberFormatException nfe) {
			sdk = Build.VERSION_CODES.CUR_DEVELOPMENT;
		}
		sdkVersion = sdk;
	}

	private CameraManager(Context context) {
		this.context = context;
		this.configManager = new CameraConfigManager(context);
		useOneShotPreview = Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.CUPCAKE;
		previewCallback = new PreviewFrameCallback(configManager,
				useOneShotPreview);
		// 初始化自动聚集监听
		autoFocusCallback = new AutoFocusHandler();
	}

	public static CameraManager getInstance() {
		return instance;
	}

	/**
	 * Creates the single CameraManager instance if it does not exist yet.
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	/**
	 * Opens the camera driver and initializes the hardware parameters.
	 * 
	 * @param holder
	 *            The surface object which the camera will draw preview frames
	 *            into.
	 * @throws IOException
	 */
	public final Camera openCamera(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			// Camera.open returns null when the device has no back-facing camera; that case
			// becomes an IOException.
			if (camera == null) {
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);

			if (!configured) {
				configured = true;
				configManager.initFromCameraParameters(camera);
			}
			configManager.setDesiredCameraParameters(camera);

			// 将预览旋转90度，2.2以下版本通过参数设置
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				camera.setDisplayOrientation(90);
			} else {
				Camera.Parameters parameters = camera.getParameters();
				parameters.set("rotation", 90);
				camera.setParameters(parameters);
			}

			if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR) {
				// When flashlightEnabled is set, torch mode is requested on API 8 and above. Below API
				// 6, FlashlightController switches the light directly.
				if (AppConfig.flashlightEnabled) {
					// 开启闪光灯
					Camera.Parameters parameters = camera.getParameters();
					// Torch mode is set only above API 7, yet the parameters are written back in
					// either case.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					}
					camera.setParameters(parameters);
				}
			} else {
				if (AppConfig.flashlightEnabled) {
					// 开启闪光灯
					FlashlightController.enableFlashlight();
				} else {
					// 关闭闪光灯
					FlashlightController.disableFlashlight();
				}
			}

		}
		return camera;
	}

	/**
	 * A factory method to build the appropriate LuminanceSource object based on
	 * the format of the preview buffers, as described by Camera.Parameters.
	 * 
	 * @param data
	 *            A preview frame.
	 * @param width
	 *            The width of the image.
	 * @param height
	 *            The height of the image.
	 * @return A PlanarLuminanceSource for the framing rectangle.
	 */
	public final PlanarLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		if (framingRectInPreview == null) {
			// 将屏幕上的取景框换算到预览图像的坐标
			Rect rect = new Rect(getFramingRect());
			Point cameraResolution = configManager.getCameraResolution();
			Point screenResolution = configManager.getScreenResolution();
			// Screen x maps onto the camera's y axis and screen y onto its x axis, matching the
			// 90-degree preview rotation. Example: screen 480x800, camera 640x480, framing rect
			// (60,220)-(420,580) gives left 60*480/480=60, right 420, top 220*640/800=176, bottom
			// 580*640/800=464.
			rect.left = rect.left * cameraResolution.y / screenResolution.x;
			rect.right = rect.right * cameraResolution.y / screenResolution.x;
			rect.top = rect.top * cameraResolution.x / screenResolution.y;
			rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
			// Cached after the first frame, so later resolution changes do not move the crop.
			framingRectInPreview = rect;
		}
		Rect rect = framingRectInPreview;
		int previewFormat = configManager.getPreviewFormat();
		String previewFormatString = configManager.getPreviewFormatString();
		PlanarLuminanceSource source;
		switch (previewFormat) {
			case ImageFormat.NV16:
			case ImageFormat.NV21:
				source = new PlanarLuminanceSource(data, width, height, rect.left, rect.top,
						rect.width(), rect.height());
				break;
			default:
				// Formats other than NV16 and NV21 are accepted only when the format string is
				// yuv420p; both paths build the same crop.
				if (!"yuv420p".equals(previewFormatString)) {
					throw new IllegalArgumentException("Unsupported picture format: "
							+ previewFormat + "/" + previewFormatString);
				}
				source = new PlanarLuminanceSource(data, width, height, rect.left, rect.top,
						rect.width(), rect.height());
				break;
		}
		return source;
	}

	/**
	 * 请求一帧预览数据，结果发送给handler
	 * 
	 * @param handler
	 */
	public final void requestPreviewFrame(Handler handler) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, R.id.decode);
			if (useOneShotPreview) {
				camera.setOneShotPreviewCallback(previewCallback);
			} else {
				camera.setPreviewCallback(previewCallback);
			}
		}
	}

	/**
	 * 释放相机
	 */
	public final void closeDriver() {
		// Above API 5 only the device is released; on older versions the flashlight, driven by
		// FlashlightController, is switched off first.
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR) {
			if (camera != null) {
				camera.release();
				camera = null;
			}
		} else if (camera != null) {
			FlashlightController.disableFlashlight();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 请求自动聚焦，结果发送给handler
	 * 
	 * @param handler
	 */
	public final void requestAutoFocus(Handler handler) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, R.id.auto_focus);
			// The handler is registered before autoFocus starts so the callback finds it; its
			// message arrives 1.5 seconds after focusing completes.
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * 开始预览
	 */
	public final void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * 停止预览
	 */
	public final void stopPreview() {
		if (camera != null && previewing) {
			if (!useOneShotPreview) {
				// The persistent callback is removed before stopping so no more frames reach it.
				camera.setPreviewCallback(null);
			}
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			// With the handlers cleared, an autofocus result arriving after the stop is logged
			// instead of forwarded.
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * 计算屏幕中央的方形取景框，边长为屏幕宽度的3/4，限制在240到480之间
	 * 
	 * @return
	 */
	public final Rect getFramingRect() {
		int size = 240;
		Point screenResolution = configManager.getScreenResolution();
		if (framingRect == null) {
			// Returns null until a camera is open and the screen resolution is known; once
			// computed the rect is kept.
			if (camera == null || screenResolution == null) {
				return null;
			}
			// Examples: width 480 gives 360, placed at (60,220)-(420,580) on an 800-high screen;
			// width 1080 gives 810, capped to 480; width 300 gives 225, so size stays 240.
			int width = screenResolution.x * 3 / 4;
			if (width >= 240) {
				if (width > 480) {
					size = 480;
				} else {
					size = width;
				}
			}
			int leftOffset = (screenResolution.x - size) / 2;
			int topOffset = (screenResolution.y - size) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + size, size + topOffset);
			Log.d(TAG, "Calculated framing rect: " + framingRect);
		}
		return framingRect;
	}

}
