/*
 * Calls WebViewActivity's goBack when the view is clicked.
 */
package com.syvano.itake.activityImpl;

import android.view.View;

final class WebViewBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.goBack();
    }
}
