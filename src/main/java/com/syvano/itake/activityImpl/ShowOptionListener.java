package com.syvano.itake.activityImpl;

import android.widget.CompoundButton;

/**
 * Copies the show checkbox state into the static SetupActivity.showEnabled flag each time the box
 * is toggled.
 */
final class ShowOptionListener implements CompoundButton.OnCheckedChangeListener {
    final SetupActivity activity;

    ShowOptionListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SetupActivity.showEnabled = isChecked;
    }
}
