/*
 * Copies the splash activity's shared tickCount into its progress bar on the UI thread. The value
 * is read when this runs, not when it was posted.
 */
package com.syvano.itake.activityImpl;

final class SplashProgressUpdateRunnable implements Runnable {
    final SplashProgressThread progressThread;

    SplashProgressUpdateRunnable(SplashProgressThread progressThread) {
        this.progressThread = progressThread;
    }

    @Override
    public final void run() {
        progressThread.activity.progressBar.setProgress(progressThread.activity.tickCount);
    }
}
