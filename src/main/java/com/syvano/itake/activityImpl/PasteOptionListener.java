/*
 * Copies the paste checkbox state into the static SetupActivity.pasteEnabled flag each time the
 * box is toggled.
 */
package com.syvano.itake.activityImpl;

import android.widget.CompoundButton;

final class PasteOptionListener implements CompoundButton.OnCheckedChangeListener {
    final SetupActivity activity;

    PasteOptionListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SetupActivity.pasteEnabled = isChecked;
    }
}
