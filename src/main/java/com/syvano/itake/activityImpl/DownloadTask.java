/*
 * Downloads the newer APK into the shared download folder, showing a horizontal 0–100 progress
 * dialog, and on success asks the main screen to install it. onPreExecute creates the dialog on
 * the UI thread, doInBackground streams the file, and onProgressUpdate and onPostExecute update
 * and close the same dialog held on the activity.
 */
package com.syvano.itake.activityImpl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.syvano.itake.config.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本apk到 /sdcard/download/ 并显示进度，完成后安装
 */
final class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
    final MainActivity activity;

    DownloadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        // The dialog is stored on the activity and cannot be cancelled, so the screen stays
        // blocked until onPostExecute dismisses it.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setTitle("正在下载");
        activity.progressDialog.setMax(100);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        try {
            // Update info from the server takes priority; the settings URL is used only when no
            // update info is held.
            String downloadUrl = activity.updateInfo != null ? activity.updateInfo.getString("downurl")
                    : AppSettings.getInstance().getDownloadUrl();
            // The saved file keeps the URL's last path segment, for example ".../apk/app-2.apk"
            // becomes "app-2.apk"; installApk presumably finds the file by this name.
            activity.downloadName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
            File file = new File("/sdcard/download/" + activity.downloadName);
            file.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            // Content length is -1 when the server does not send one, and then no progress is
            // published.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int count = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                count += read;
                if (total > 0) {
                    // Percent of bytes read so far, e.g. 2048 of 8192 bytes gives 25.
                    publishProgress(count * 100 / total);
                }
            }
            out.close();
            in.close();
            conn.disconnect();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while resolving the URL, writing the file or reading the stream ends up
            // here and leads to the failure toast.
            return false;
        }
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        activity.progressDialog.setProgress(values[0]);
    }

    @Override
    protected final void onPostExecute(Boolean ok) {
        activity.progressDialog.dismiss();
        if (ok) {
            MainActivity.installApk(activity);
        } else {
            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
