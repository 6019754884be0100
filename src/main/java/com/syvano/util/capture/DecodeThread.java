/*
 * Builds decode hints once and runs a Looper thread whose DecodeHandler does the decoding.
 * getHandler waits on a one-count latch that run releases after creating the handler, so callers
 * wait until it exists; if the wait is interrupted they may get null.
 */
package com.syvano.util.capture;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.syvano.itake.activityImpl.CaptureActivity;
import com.syvano.util.barcode.QrFormats;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程，在自己的Looper上解码预览帧
 */
final class DecodeThread extends Thread {

	/**
	 * Bundle key under which DecodeHandler puts the rendered bitmap and CaptureActivityHandler
	 * reads it.
	 */
	static final String BARCODE_BITMAP = "barcode_bitmap";

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private final CountDownLatch handlerInitLatch;
	private Handler handler;

	DecodeThread(CaptureActivity activity, Vector decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback) {
		this.activity = activity;
		handlerInitLatch = new CountDownLatch(1);
		hints = new Hashtable<DecodeHintType, Object>(3);
		// 未指定格式时解全部支持的格式
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			// With no formats given, all three lists are added; since the one-dimensional list
			// already holds the product formats, those five appear twice in the hint.
			decodeFormats = new Vector();
			decodeFormats.addAll(QrFormats.PRODUCT_FORMATS);
			decodeFormats.addAll(QrFormats.ONE_D_FORMATS);
			decodeFormats.addAll(QrFormats.QR_CODE_FORMATS);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	final Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			// continue
		}
		return handler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
