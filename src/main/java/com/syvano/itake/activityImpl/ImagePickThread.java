/*
 * Reads a picked image stream on a background thread, decodes it into a bitmap, looks for a QR
 * code and posts the text back to the main screen's handler.
 */
package com.syvano.itake.activityImpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

final class ImagePickThread extends Thread {
    final MainActivity activity;
    private final InputStream stream;

    ImagePickThread(MainActivity activity, InputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public final void run() {
        String ret = null;
        try {
            byte[] bytes = MainActivity.readStream(stream);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                ret = MainActivity.decodeQrCode(bitmap);
                // The bitmap is not needed after decoding, so its memory is freed at once.
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Always posted, even when ret is null after a failure, so the user always gets a result
        // or the failure dialog.
        activity.handler.post(new ImageDecodeResultRunnable(activity, ret));
    }
}
