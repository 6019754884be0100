/*
 * Opens the about screen when the bound view is clicked, starting it from the main activity it was
 * built with.
 */
package com.syvano.itake.activityImpl;

import android.content.Intent;
import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    final MainActivity activity;

    AboutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }
}
