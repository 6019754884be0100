/*
 * Decodes frames on the decode thread's Looper with one reused MultiFormatReader: a decode message
 * carries the bytes, width and height; the frame is rotated, cropped by CameraManager's luminance
 * source, and decoded. The capture handler then gets decode_succeeded with the result and a
 * rendered bitmap, or decode_failed; quit stops the Looper.
 */
package com.syvano.util.capture;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syvano.R;
import com.syvano.itake.activityImpl.CaptureActivity;
import com.syvano.util.camera.CameraManager;
import com.syvano.util.camera.PlanarLuminanceSource;

import java.util.Hashtable;

/**
 * 在解码线程上解码一帧预览数据，把结果交回扫描界面
 */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		// 预览画面旋转了90度，先把数据旋转为竖屏，再按竖屏的取景框裁剪
		byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Rotates 90 degrees clockwise: pixel (x, y) moves to row x, column height-1-y of
				// an image height wide, so in a 4x2 frame pixel (0,0) lands at index 1.
				rotatedData[x * height + height - y - 1] = data[x + y * width];
			}
		}
		int tmp = width;
		width = height;
		height = tmp;

		Result rawResult = null;
		PlanarLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(rotatedData,
				width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// continue
		} finally {
			// reset runs after success and failure alike so this frame's reader state does not
			// reach the next decodeWithState.
			multiFormatReader.reset();
		}

		// Each decoded frame sends exactly one reply, success or failure.
		Handler handler = activity.getCaptureHandler();
		if (rawResult != null) {
			Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			bundle.putParcelable(DecodeThread.BARCODE_BITMAP, source.renderBitmap());
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(handler, R.id.decode_failed);
			message.sendToTarget();
		}
	}
}
