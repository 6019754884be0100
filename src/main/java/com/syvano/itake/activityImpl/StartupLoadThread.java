/*
 * Fetches the ad list, preloads its images, then keeps asking the main screen to show the next ad
 * every three seconds.
 */
package com.syvano.itake.activityImpl;

import com.syvano.itake.data.AdResponse;
import com.syvano.util.net.RemoteContentLoader;

/**
 * 加载广告列表和图片，然后定时轮播
 */
final class StartupLoadThread extends Thread {
    final MainActivity activity;

    StartupLoadThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdResponse ads = RemoteContentLoader.fetchAds();
        // With no ads nothing is loaded and no rotation message is ever sent.
        if (ads == null || ads.adList.isEmpty()) {
            return;
        }
        MainActivity.loadAdImages(activity, ads.adList);
        ((MessageHandler) activity.handler).adList = ads.adList;
        // Stops once the activity is finishing or destroyed.
        while (!activity.isFinishing() && !activity.isDestroyed()) {
            MainActivity.sendHandlerMessage(activity, MessageHandler.SHOW_AD);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
