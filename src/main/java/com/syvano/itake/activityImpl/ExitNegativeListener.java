package com.syvano.itake.activityImpl;

import android.content.DialogInterface;

/**
 * Closes the exit confirmation dialog by cancelling it, leaving the app running.
 */
final class ExitNegativeListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitNegativeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
