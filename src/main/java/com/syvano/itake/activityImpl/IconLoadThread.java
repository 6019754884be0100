/*
 * Downloads one recommended app's icon off the UI thread, then passes the bitmap with the item it
 * belongs to into IconResultRunnable, run by the UI thread.
 */
package com.syvano.itake.activityImpl;

import android.graphics.Bitmap;

import com.syvano.util.net.RemoteContentLoader;

import java.util.Map;

/**
 * 后台下载推荐应用的图标,下载后交给界面线程显示
 */
final class IconLoadThread extends Thread {
    final MoreSoft activity;
    private final Map<String, Object> item;
    private final String logoUrl;

    IconLoadThread(MoreSoft activity, Map<String, Object> item, String logoUrl) {
        this.activity = activity;
        this.item = item;
        this.logoUrl = logoUrl;
    }

    @Override
    public final void run() {
        Bitmap bitmap = RemoteContentLoader.downloadBitmap(activity, null, logoUrl);
        // The list and adapter may only be touched on the UI thread, so the result is handed to it
        // here.
        activity.runOnUiThread(new IconResultRunnable(this, item, bitmap));
    }
}
