/*
 * Long-press toggles a history record's checked flag in the activity's map, keyed by list position
 * as a string.
 */
package com.syvano.itake.activityImpl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

final class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainActivity activity;

    HistoryItemLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 切换选中状态
        String key = position + "";
        // A Boolean must already exist for every position's key, because the cast unboxes it.
        activity.historyMap.put(key, !(Boolean) activity.historyMap.get(key));
        ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        // Returning true consumes the long press so the item's click handler does not also fire.
        return true;
    }
}
