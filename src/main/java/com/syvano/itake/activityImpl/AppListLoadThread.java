/*
 * Fetches the recommended app list on its own thread and leaves the result on the main screen's
 * message handler, where the tab listener reads it.
 */
package com.syvano.itake.activityImpl;

import com.syvano.util.net.RemoteContentLoader;

/**
 * 后台获取推荐应用列表
 */
final class AppListLoadThread extends Thread {
    final MainActivity activity;

    AppListLoadThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((MessageHandler) activity.handler).appList = RemoteContentLoader.fetchAppList();
    }
}
