/*
 * Toggles every history record between all checked and all unchecked.
 */
package com.syvano.itake.activityImpl;

import android.view.View;

final class DeleteAllListener implements View.OnClickListener {
    final MainActivity activity;

    DeleteAllListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 全选/全不选
        activity.checkedFlag = !activity.checkedFlag;
        // The stored flag keeps the next click doing the opposite.
        MainActivity.setAllHistoryChecked(activity, activity.checkedFlag);
    }
}
