/*
 * Validates and sends a feedback message from the two input fields.
 */
package com.syvano.itake.activityImpl;

import android.view.View;
import android.widget.Toast;

final class SubmitClickListener implements View.OnClickListener {
    final LeavemessageActivity activity;

    SubmitClickListener(LeavemessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both texts are stored on the activity before validation, so they are kept even when the
        // submit is rejected.
        activity.savedContent = activity.contentEdit.getText().toString();
        activity.savedContact = activity.contactEdit.getText().toString();
        // Whitespace-only content is rejected with a toast; the contact field may be empty.
        if (activity.savedContent.trim().length() == 0) {
            Toast.makeText(activity, "留言内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        LeavemessageActivity.submitMessage(activity, activity.savedContent, activity.savedContact);
    }
}
