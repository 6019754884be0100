/*
 * Opens a history record in the result screen, passing the stored text and the history flag.
 */
package com.syvano.itake.activityImpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

/**
 * The list must have the same order as the adapter's data so a clicked position finds the right
 * record.
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    private final ArrayList<Map<String, Object>> items;

    HistoryItemClickListener(MainActivity activity, ArrayList<Map<String, Object>> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 打开历史记录，不再保存
        Intent intent = new Intent(activity, PhotoresultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("qrCode", (String) items.get(position).get("itemName"));
        // False here marks the text as coming from history so the result screen does not store it
        // again.
        bundle.putBoolean("history", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
