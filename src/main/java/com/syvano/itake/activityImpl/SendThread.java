/*
 * Hands a tip text to the main screen's handler, which shows it as a toast.
 */
package com.syvano.itake.activityImpl;

/**
 * 把提示交给UI线程显示
 */
final class SendThread extends Thread {
    final MainActivity activity;
    private final String tip;

    SendThread(MainActivity activity, String tip, String processName) {
        // The thread carries the given name.
        super(processName);
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    public final void run() {
        activity.pendingText = tip;
        MainActivity.sendHandlerMessage(activity, MessageHandler.SHOW_TIP);
    }
}
