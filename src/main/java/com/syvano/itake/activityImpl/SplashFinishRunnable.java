/*
 * Posted last by SplashProgressThread, it leaves the splash by calling
 * SplashActivity.openMainActivity on the UI thread.
 */
package com.syvano.itake.activityImpl;

final class SplashFinishRunnable implements Runnable {
    final SplashProgressThread progressThread;

    SplashFinishRunnable(SplashProgressThread progressThread) {
        this.progressThread = progressThread;
    }

    @Override
    public final void run() {
        SplashActivity.openMainActivity(progressThread.activity);
    }
}
