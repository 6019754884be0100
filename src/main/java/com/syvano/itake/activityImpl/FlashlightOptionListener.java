/*
 * Mirrors the flashlight checkbox into the static SetupActivity.flashlightEnabled flag, so the
 * value is held by the class rather than by an activity instance.
 */
package com.syvano.itake.activityImpl;

import android.widget.CompoundButton;

final class FlashlightOptionListener implements CompoundButton.OnCheckedChangeListener {
    final SetupActivity activity;

    FlashlightOptionListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SetupActivity.flashlightEnabled = isChecked;
    }
}
