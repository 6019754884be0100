/*
 * Autofocus callback that forwards each result to the Handler given to setHandler, as a message
 * carrying the success flag and delayed by 1.5 seconds.
 */
package com.syvano.util.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 将自动聚焦的结果转发给Handler
 *
 */
public final class AutoFocusHandler implements Camera.AutoFocusCallback {

  private static final String TAG = AutoFocusHandler.class.getSimpleName();

  private Handler handler;
  private int messageWhat;
  
  AutoFocusHandler() {
  }
  
  final void setHandler(Handler handler, int messageWhat) {
    this.handler = handler;
    this.messageWhat = messageWhat;
  }

  @Override
  public final void onAutoFocus(boolean success, Camera camera) {
    if (handler != null) {
      Message message = handler.obtainMessage(messageWhat, success);
      handler.sendMessageDelayed(message, 1500L);
      // Clearing the handler means one setHandler call yields at most one message; later callbacks
      // are only logged.
      handler = null;
    } else {
      Log.d(TAG, "Got auto-focus callback, but no handler for it");
    }
  }

}
