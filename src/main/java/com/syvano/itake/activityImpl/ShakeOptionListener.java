package com.syvano.itake.activityImpl;

import android.widget.CompoundButton;

/**
 * Copies the shake checkbox state into the static SetupActivity.shakeEnabled flag each time the
 * box is toggled.
 */
final class ShakeOptionListener implements CompoundButton.OnCheckedChangeListener {
    final SetupActivity activity;

    ShakeOptionListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SetupActivity.shakeEnabled = isChecked;
    }
}
