/*
 * Waits for the splash screen's version check, then asks the main screen to show the update dialog
 * when both shared settings are TRUE.
 */
package com.syvano.itake.activityImpl;

import com.syvano.itake.config.AppSettings;

/**
 * 启动时检查更新：有新版本且设置中开启了更新提示时弹出更新对话框
 */
final class StartupCheckThread extends Thread {
    final MainActivity activity;

    StartupCheckThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 等待闪屏的版本检测结束（最多10秒）
        for (int i = 0; i < 100 && !SplashActivity.updateChecked; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Being interrupted ends the thread without showing anything.
                return;
            }
        }
        // A null flag counts as false, so no dialog appears when the check produced nothing.
        if (Boolean.TRUE.equals(AppSettings.getInstance().getUpdateAvailable())
                && Boolean.TRUE.equals(AppSettings.getInstance().getNotifyEnabled())) {
            MainActivity.sendHandlerMessage(activity, MessageHandler.SHOW_UPDATE);
        }
    }
}
