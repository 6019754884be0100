/*
 * Copies the result shown by PhotoresultActivity to the clipboard on click, using the legacy text
 * clipboard API.
 */
package com.syvano.itake.activityImpl;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

final class CopyTextClickListener implements View.OnClickListener {
    private final String fallbackText;
    final PhotoresultActivity activity;

    CopyTextClickListener(PhotoresultActivity activity, String decodeText) {
        this.activity = activity;
        fallbackText = decodeText;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onClick(View view) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The activity's current resultText wins, and the decoded text given at construction is
        // copied only when resultText is empty.
        cm.setText(activity.resultText.equals("") ? fallbackText : activity.resultText);
    }
}
