/*
 * Writes the generated QR bitmap as a PNG into the shared download folder and reports the saved
 * path or a failure by toast.
 */
package com.syvano.itake.activityImpl;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

final class QrSaveClickListener implements View.OnClickListener {
    final GenerCodeSuccActivity activity;

    QrSaveClickListener(GenerCodeSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // same file the share button attaches
        String path = "/sdcard/download/syvano_" + GenerCodeSuccActivity.makeFileName(this.activity.contents) + ".png";
        try {
            File picture = new File(path);
            // Creates the download folder if it is missing, so the first save does not fail.
            picture.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(picture);
            // PNG is lossless, so the quality argument of 100 has no effect.
            this.activity.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Toast.makeText(this.activity, "二维码已保存到：" + path, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this.activity, "保存二维码失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
