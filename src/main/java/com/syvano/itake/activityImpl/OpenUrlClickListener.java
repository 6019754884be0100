/*
 * Opens the decoded text in whatever app handles a VIEW intent for it. The string is parsed as a
 * URI on each click, not at construction.
 */
package com.syvano.itake.activityImpl;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {
    private final String url;
    final PhotoresultActivity activity;

    OpenUrlClickListener(PhotoresultActivity activity, String decodeText) {
        this.activity = activity;
        this.url = decodeText;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
        this.activity.startActivity(intent);
    }
}
