/*
 * Advances the splash progress from 1 to 100, posting an update after each 20 ms sleep. The splash
 * therefore lasts about two seconds before SplashFinishRunnable is posted.
 */
package com.syvano.itake.activityImpl;

final class SplashProgressThread extends Thread {
    final SplashActivity activity;

    SplashProgressThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.tickCount = 1;

        while (activity.tickCount <= 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            activity.uiHandler.post(new SplashProgressUpdateRunnable(this));
            activity.tickCount++;
        }

        activity.uiHandler.post(new SplashFinishRunnable(this));
    }
}
