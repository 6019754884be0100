/*
 * Posted first by SplashVersionCheckThread, it sets the splash tip text to a checking-version
 * message on the UI thread.
 */
package com.syvano.itake.activityImpl;

final class VersionCheckingStatusRunnable implements Runnable {
    final SplashVersionCheckThread versionThread;

    VersionCheckingStatusRunnable(SplashVersionCheckThread versionThread) {
        this.versionThread = versionThread;
    }

    @Override
    public final void run() {
        versionThread.activity.tipView.setText("正在检测版本");
    }
}
