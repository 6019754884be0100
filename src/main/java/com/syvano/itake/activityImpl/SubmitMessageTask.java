/*
 * Submits feedback off the UI thread while a progress dialog blocks the screen, then either
 * finishes the screen or shows an error dialog.
 */
package com.syvano.itake.activityImpl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.syvano.util.net.RemoteContentLoader;

/**
 * 后台提交留言
 */
final class SubmitMessageTask extends AsyncTask<Void, Void, Boolean> {
    final LeavemessageActivity activity;
    private final String content;
    private final String contact;

    SubmitMessageTask(LeavemessageActivity activity, String content, String contact) {
        this.activity = activity;
        this.content = content;
        this.contact = contact;
    }

    @Override
    protected final void onPreExecute() {
        // The dialog is kept on the activity so onPostExecute can dismiss it.
        activity.progressDialog = ProgressDialog.show(activity, null, "正在提交留言...");
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        // Runs off the UI thread, so the network call does not block the screen.
        return RemoteContentLoader.submitMessage(content, contact);
    }

    @Override
    protected final void onPostExecute(Boolean ok) {
        activity.progressDialog.dismiss();
        if (ok) {
            Toast.makeText(activity, "留言提交成功", Toast.LENGTH_SHORT).show();
            // Finishing after success means the feedback screen closes only once the server
            // accepted the message.
            activity.finish();
        } else {
            // Stored on the activity, and the screen stays open so the user can try again.
            activity.errorDialog = new AlertDialog.Builder(activity).setTitle("提示")
                    .setMessage("留言提交失败，请稍后再试").setPositiveButton("确定", null).show();
        }
    }
}
