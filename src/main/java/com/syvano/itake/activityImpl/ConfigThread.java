/*
 * Refreshes the server configuration at most once per calendar day, judged by a day, month and
 * year saved in the app's private preferences.
 */
package com.syvano.itake.activityImpl;

import android.content.Context;

import java.util.Date;

/**
 * 每天获取一次服务器配置
 */
final class ConfigThread extends Thread {
    final MainActivity activity;

    ConfigThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.preferences = activity.getSharedPreferences("com.syvano.preference", Context.MODE_PRIVATE);
        Date date = new Date();
        // Date gives day of month, a zero-based month and years since 1900, so the stored values
        // must use the same scales; the -1 defaults make a first run always load.
        if (activity.preferences.getInt("day", -1) != date.getDate()
                || activity.preferences.getInt("month", -1) != date.getMonth()
                || activity.preferences.getInt("year", -1) != date.getYear()) {
            MainActivity.loadPreference(activity);
        }
    }
}
