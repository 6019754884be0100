/*
 * Switches the flashlight by reflection: it fetches the "hardware" binder from ServiceManager,
 * wraps it with IHardwareService.Stub.asInterface, and calls setFlashlightEnabled on the result.
 */
package com.syvano.util.camera;

import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 2.0以下系统通过硬件服务开关闪光灯
 */
final class FlashlightController {

	private static final String TAG = FlashlightController.class.getSimpleName();

	private FlashlightController() {
	}

	static void enableFlashlight() {
		setFlashlight(true);
	}

	static void disableFlashlight() {
		setFlashlight(false);
	}

	private static void setFlashlight(boolean active) {
		try {
			Class<?> serviceManager = Class.forName("android.os.ServiceManager");
			Method getService = serviceManager.getMethod("getService", String.class);
			IBinder binder = (IBinder) getService.invoke(null, "hardware");
			Class<?> stub = Class.forName("android.os.IHardwareService$Stub");
			Method asInterface = stub.getMethod("asInterface", IBinder.class);
			Object service = asInterface.invoke(null, binder);
			Method setEnabled = service.getClass().getMethod("setFlashlightEnabled", boolean.class);
			setEnabled.invoke(service, active);
		} catch (Exception e) {
			Log.w(TAG, "Unable to set flashlight", e);
		}
	}
}
