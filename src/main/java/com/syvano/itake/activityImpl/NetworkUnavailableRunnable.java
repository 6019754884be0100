/*
 * Posted to the UI handler by SplashVersionCheckThread when no release info was obtained, it shows
 * a network-unavailable toast through the splash activity.
 */
package com.syvano.itake.activityImpl;

final class NetworkUnavailableRunnable implements Runnable {
    final SplashVersionCheckThread versionThread;

    NetworkUnavailableRunnable(SplashVersionCheckThread versionThread) {
        this.versionThread = versionThread;
    }

    @Override
    public final void run() {
        versionThread.activity.showToast("当前网络不可用,无法检测版本.");
    }
}
