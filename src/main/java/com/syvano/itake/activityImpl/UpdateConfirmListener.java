/*
 * Starts the APK download from the main screen when the user accepts the update.
 */
package com.syvano.itake.activityImpl;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.startDownload(activity);
    }
}
