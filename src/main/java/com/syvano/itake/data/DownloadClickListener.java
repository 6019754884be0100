/*
 * Each click constructs a new ApkDownloadTask from the adapter's context, the row's URL and a file
 * name built from the row title.
 */
package com.syvano.itake.data;

import android.view.View;

import com.syvano.util.download.ApkDownloadTask;

final class DownloadClickListener implements View.OnClickListener
{
    final MoreSoftAdapter adapter;
    private final String url;
    private final String fileName;

    DownloadClickListener(final MoreSoftAdapter adapter, final String url, final String title) {
        this.adapter = adapter;
        this.url = url;
        // String.valueOf turns a null title into "null", which gives the file name "null.apk".
        this.fileName = String.valueOf(title) + ".apk";
    }

    @Override
    public final void onClick(final View view) {
        new ApkDownloadTask(this.adapter.context, this.url, this.fileName);
    }
}
