/*
 * Button handler for the failed-decode dialog that lets the user pick another picture to scan.
 */
package com.syvano.itake.activityImpl;

import android.content.DialogInterface;
import android.content.Intent;

final class DecodeDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DecodeDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // pick another picture from the gallery; onActivityResult decodes it (request 17)
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image type is accepted; the picked content comes back through the activity's result
        // callback.
        intent.setType("image/*");
        activity.startActivityForResult(intent, 17);
    }
}
