/*
 * Shares the scanned result text through the result screen's share helper under the title "分享".
 */
package com.syvano.itake.activityImpl;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final PhotoresultActivity activity;

    ShareClickListener(PhotoresultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PhotoresultActivity.shareText(activity, "分享", activity.resultText);
    }
}
