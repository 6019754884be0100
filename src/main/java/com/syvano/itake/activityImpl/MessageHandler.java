/*
 * Runs UI work on the main thread for the main screen. Background threads put data in the shared
 * fields here or on the activity, then send a message code through
 * MainActivity.sendHandlerMessage, so the data must be set before the message is sent.
 */
package com.syvano.itake.activityImpl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.syvano.itake.data.AppListResponse;

import java.util.ArrayList;

/**
 * 主界面消息处理：线程通过 MainActivity.sendHandlerMessage 发送的消息在UI线程执行
 */
final class MessageHandler extends Handler {
    static final int SHOW_UPDATE = 1; // 弹出更新对话框
    static final int SHOW_AD     = 2; // 切换广告图片
    static final int SHOW_TIP    = 3; // 显示提示

    final MainActivity activity;
    /**
     * Set by the startup loader before it starts sending SHOW_AD.
     */
    ArrayList adList;                 // StartupLoadThread 加载的广告
    AppListResponse appList;          // AppListLoadThread 加载的推荐应用

    MessageHandler(MainActivity activity) {
        // Bound to the main looper, so messages run on the UI thread whatever thread built the
        // handler.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case SHOW_UPDATE:
            MainActivity.showUpdateDialog(activity);
            break;
        case SHOW_AD:
            MainActivity.showNextAd(activity, adList);
            break;
        // The tip text is read when the message is handled, so the most recently stored text is
        // the one shown.
        case SHOW_TIP:
            Toast.makeText(activity, activity.pendingText, Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
