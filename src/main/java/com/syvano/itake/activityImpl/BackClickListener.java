/*
 * Closes the result screen when the bound view is clicked, returning to whatever screen started
 * it.
 */
package com.syvano.itake.activityImpl;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final PhotoresultActivity activity;

    BackClickListener(PhotoresultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
