package com.syvano.itake.activityImpl;

import android.content.DialogInterface;

/**
 * Confirms exit by finishing the main activity; the dialog goes away with it.
 */
final class ExitPositiveListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitPositiveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
