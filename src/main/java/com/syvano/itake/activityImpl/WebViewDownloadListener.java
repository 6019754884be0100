/*
 * Handles downloads started in the web view by creating an ApkDownloadTask, once per file name.
 * The name comes from the Content-Disposition "filename=" part, or else from the URL's last
 * segment. A boolean per name in the "download" preferences marks that file as in progress.
 */
package com.syvano.itake.activityImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.syvano.util.download.ApkDownloadTask;

final class WebViewDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebViewDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                      long contentLength) {
        String fileName;
        if (contentDisposition != null && contentDisposition.contains("filename=")) {
            // Takes everything after "filename=", whose length is 9, so "attachment;
            // filename=app.apk" gives "app.apk".
            fileName = contentDisposition.substring(contentDisposition.indexOf("filename=") + 9,
                    contentDisposition.length());
        } else {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }
        fileName = lastPathSegment(fileName);
        // a flag per file name keeps the same file from being downloaded twice at once
        SharedPreferences preferences = this.activity.getSharedPreferences("download", Context.MODE_PRIVATE);
        if (!preferences.getBoolean(fileName, false)) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(fileName, true);
            edit.commit();

            new ApkDownloadTask(this.activity, url, fileName);
        } else {
            Toast.makeText(this.activity, "正在下载请稍等", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the text after the last '/' or '\', so "a/b\c.apk" becomes "c.apk". A name with
     * neither separator is returned unchanged.
     */
    private static String lastPathSegment(String name) {
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return sep >= 0 ? name.substring(sep + 1) : name;
    }
}
