package com.syvano.itake.activityImpl;

import android.widget.CompoundButton;

/**
 * Copies the sound checkbox state into the static SetupActivity.soundEnabled flag each time the
 * box is toggled.
 */
final class SoundOptionListener implements CompoundButton.OnCheckedChangeListener {
    final SetupActivity activity;

    SoundOptionListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SetupActivity.soundEnabled = isChecked;
    }
}
