/*
 * Deletes every checked history record from the stored list, then rebuilds the history view so
 * positions match the store again.
 */
package com.syvano.itake.activityImpl;

import android.view.View;

import com.syvano.util.FileListStore;

final class ClearButtonListener implements View.OnClickListener {
    final MainActivity activity;

    ClearButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 下标从大到小删除选中的记录
        for (Object index : MainActivity.getSelectedIndices(activity)) {
            FileListStore.removeHistoryItem((Integer) index);
        }
        // Reloading afterwards is needed because the removals shift the remaining records'
        // positions.
        activity.loadHistory();
    }
}
