/*
 * Shows a short toast that fetching the configuration failed; it must run on the UI thread.
 */
package com.syvano.itake.activityImpl;

import android.widget.Toast;

final class ConfigErrorRunnable implements Runnable {
    final MainActivity activity;

    ConfigErrorRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, "获取配置信息失败", Toast.LENGTH_SHORT).show();
    }
}
