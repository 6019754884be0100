package com.syvano.itake.activityImpl;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.syvano.itake.data.AppItem;

/**
 * Shows a recommended app's name and description in a dialog when its row is tapped.
 */
final class MoreItemClickListener implements AdapterView.OnItemClickListener {
    final MoreSoft activity;

    MoreItemClickListener(MoreSoft activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 显示应用介绍
        AppItem app = (AppItem) activity.appList.apps.get(position);
        new AlertDialog.Builder(activity).setTitle(app.name).setMessage(app.description)
                .setPositiveButton("确定", null).show();
    }
}
