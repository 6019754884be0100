/*
 * Maps the zoom bar to the camera's zoom level and applies it at once.
 */
package com.syvano.itake.activityImpl;

import android.widget.SeekBar;

final class ZoomSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final CaptureActivity activity;

    ZoomSeekBarChangeListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // the bar runs 0..100, the camera zoom 0..maxZoom
        activity.zoom = progress;
        // Integer scaling truncates: with maxZoom 30, progress 50 gives 15 and progress 3 gives 0.
        activity.parameters.setZoom(progress * activity.maxZoom / 100);
        // The parameters only take effect once written back to the camera.
        activity.camera.setParameters(activity.parameters);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
