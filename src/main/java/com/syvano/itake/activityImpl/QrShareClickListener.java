/*
 * Shares the generated code through a system chooser. The code bitmap is written as a PNG into the
 * download folder under a name built by makeFileName from the contents, and is attached as a
 * stream beside a fixed share message. When storage is not mounted or writing fails, the share
 * carries text only.
 */
package com.syvano.itake.activityImpl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

final class QrShareClickListener implements View.OnClickListener {
    final GenerCodeSuccActivity activity;

    QrShareClickListener(GenerCodeSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        File downloadPicture = null;
        String picturePath = "/sdcard/download/syvano_" + GenerCodeSuccActivity.makeFileName(this.activity.contents) + ".png";

        // the code image is attached only when it could be written to external storage
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                downloadPicture = new File(picturePath);
                if (!downloadPicture.exists()) {
                    downloadPicture.createNewFile();
                }
                // FileOutputStream truncates the file, so an earlier image of the same name is
                // overwritten. The quality value 100 has no effect for lossless PNG.
                FileOutputStream out = new FileOutputStream(downloadPicture);
                this.activity.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                // Clearing the file reference here is what keeps a failed image out of
                // EXTRA_STREAM.
                downloadPicture = null;
            }
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "想知道二维码内容么，快用#爱拍二维码#扫描下吧！\n下载地址：" + "http://i.vendor.example");
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        if (downloadPicture != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(downloadPicture));
        }
        intent.setType("image/png");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getTitle()));
    }
}
