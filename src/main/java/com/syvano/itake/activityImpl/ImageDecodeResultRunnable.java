/*
 * Shows the outcome of decoding a picked image: a prompt offering another pick when no text came
 * back, otherwise the result screen with the decoded text.
 */
package com.syvano.itake.activityImpl;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

/**
 * 图片解码结果：未发现二维码时弹出提示对话框，否则打开结果页面
 */
final class ImageDecodeResultRunnable implements Runnable {
    final MainActivity activity;
    private final String text;

    ImageDecodeResultRunnable(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        // Null comes from a read failure or an unreadable image; an empty string is treated the
        // same way.
        if (text == null || "".equals(text)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("没有发现二维码或图片过于模糊解释失败！");
            // This button restarts the gallery pick, so the user can retry without leaving the
            // dialog.
            builder.setPositiveButton("图片解码", new DecodeDialogListener(activity));
            builder.setNegativeButton("取消", new CancelDialogListener(activity));
            builder.show();
        } else {
            Intent intent = new Intent(activity, PhotoresultActivity.class);
            Bundle bundle = new Bundle();
            // No history flag is put in this case, so the result screen gets its default behaviour
            // for new scans.
            bundle.putString("qrCode", text);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
