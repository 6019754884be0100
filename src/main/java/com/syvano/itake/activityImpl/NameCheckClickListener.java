/*
 * Guards contact encoding on ConnectionActivity. A click with an empty name field shows a long
 * toast, and otherwise ConnectionActivity.encodeContact runs with the activity.
 */
package com.syvano.itake.activityImpl;

import android.view.View;
import android.widget.Toast;

final class NameCheckClickListener implements View.OnClickListener {
    final ConnectionActivity activity;

    NameCheckClickListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.nameEdit.getText().length() == 0) {
            Toast.makeText(this.activity, "姓名不能为空", Toast.LENGTH_LONG).show();
        } else {
            ConnectionActivity.encodeContact(this.activity);
        }
    }
}
