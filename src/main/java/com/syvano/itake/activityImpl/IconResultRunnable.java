package com.syvano.itake.activityImpl;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * Runs on the UI thread after an icon download: keeps the bitmap, puts it in its row data and
 * redraws the list.
 */
final class IconResultRunnable implements Runnable {
    final IconLoadThread loadThread;
    private final Map<String, Object> item;
    private final Bitmap bitmap;

    IconResultRunnable(IconLoadThread loadThread, Map<String, Object> item, Bitmap bitmap) {
        this.loadThread = loadThread;
        this.item = item;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        loadThread.activity.iconBitmaps.add(bitmap);
        // The row's "img" value is what the list shows, so the adapter is notified after setting
        // it.
        item.put("img", bitmap);
        loadThread.activity.moreAdapter.notifyDataSetChanged();
    }
}
