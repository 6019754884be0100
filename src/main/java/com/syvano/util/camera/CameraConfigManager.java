/*
 * Prepares the camera preview in two calls: initFromCameraParameters records the preview format
 * and screen size and picks a supported preview size, then setDesiredCameraParameters applies that
 * size. The second call reads cameraResolution from the first, so init must run first; before it,
 * the getters return null or 0.
 */
package com.syvano.util.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * 读取并设置相机参数：屏幕分辨率、预览分辨率和预览格式
 */
final class CameraConfigManager {

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;
	private int previewFormat;
	private String previewFormatString;

	CameraConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * 读取相机的预览格式和屏幕分辨率，选出最接近屏幕的预览尺寸
	 */
	final void initFromCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		previewFormat = parameters.getPreviewFormat();
		previewFormatString = parameters.get("preview-format");
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		screenResolution = new Point(display.getWidth(), display.getHeight());
		// 预览旋转了90度，竖屏时以宽高互换的屏幕尺寸来选择预览尺寸
		Point screenForCamera = new Point(screenResolution.x, screenResolution.y);
		// The match uses the longer side as width, so a 480x800 portrait screen is compared as
		// 800x480.
		if (screenResolution.x < screenResolution.y) {
			screenForCamera.x = screenResolution.y;
			screenForCamera.y = screenResolution.x;
		}
		cameraResolution = findBestPreviewSize(parameters, screenForCamera);
	}

	/**
	 * 把选出的预览尺寸设置给相机
	 */
	final void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
	}

	final Point getCameraResolution() {
		return cameraResolution;
	}

	final Point getScreenResolution() {
		return screenResolution;
	}

	final int getPreviewFormat() {
		return previewFormat;
	}

	final String getPreviewFormatString() {
		return previewFormatString;
	}

	/**
	 * Chooses the supported size with the least sum of width and height gaps; for an 800x480
	 * target, 800x480 scores 0 and 640x480 scores 160, and earlier sizes win ties because the test
	 * is strict. With no supported list, the current preview size is used.
	 */
	private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes == null || sizes.isEmpty()) {
			Camera.Size size = parameters.getPreviewSize();
			return new Point(size.width, size.height);
		}
		Camera.Size best = null;
		int bestDiff = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			int diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
			if (diff < bestDiff) {
				best = size;
				bestDiff = diff;
			}
		}
		return new Point(best.width, best.height);
	}
}
