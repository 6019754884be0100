/*
 * Drives scanning from the UI thread: the constructor starts a DecodeThread and the preview and
 * requests a first frame for the decode thread. A decode_failed reply requests the next frame,
 * decode_succeeded gives the result and bitmap to the activity, and auto_focus replies renew focus
 * only in PREVIEW.
 */
package com.syvano.util.capture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.syvano.R;
import com.syvano.itake.activityImpl.CaptureActivity;
import com.syvano.itake.scan.ViewfinderResultListener;
import com.syvano.util.camera.CameraManager;

import java.util.Vector;

/**
 * 扫描界面的消息处理：启动解码线程和预览，处理解码结果和自动聚焦
 */
public final class CaptureActivityHandler extends Handler {

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(CaptureActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultListener(activity.getViewfinder()));
		decodeThread.start();
		// Starting in SUCCESS is what lets restartPreviewAndDecode pass its check and switch to
		// PREVIEW.
		state = State.SUCCESS;
		// 开始预览并请求第一帧
		CameraManager.getInstance().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// 聚焦返回后继续请求聚焦
			if (state == State.PREVIEW) {
				CameraManager.getInstance().requestAutoFocus(this);
			}
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			activity.handleDecode((Result) message.obj,
					(Bitmap) message.getData().getParcelable(DecodeThread.BARCODE_BITMAP));
		} else if (message.what == R.id.decode_failed) {
			// 本帧未解出，请求下一帧
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler());
		}
	}

	/**
	 * 停止预览和解码线程
	 */
	public final void quitSynchronously() {
		state = State.DONE;
		CameraManager.getInstance().stopPreview();
		// Quitting the decode Looper lets join return once any decode in progress ends; an
		// interrupt only skips the wait.
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		// Removes replies the decode thread posted before quitting, so none reach the activity
		// after shutdown.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		// Only acts in SUCCESS, so a second call while a frame is pending does nothing.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler());
			CameraManager.getInstance().requestAutoFocus(this);
			activity.drawViewfinder();
		}
	}
}
