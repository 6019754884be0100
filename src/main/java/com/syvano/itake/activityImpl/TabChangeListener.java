/*
 * Reacts to tab switches on the main screen: reloads history for one tab and opens the recommended
 * apps screen for another.
 */
package com.syvano.itake.activityImpl;

import android.content.Intent;
import android.widget.TabHost;

import com.syvano.itake.data.AppListResponse;

/**
 * Tab ids other than "tab2" and "tab4" are ignored.
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        if ("tab2".equals(tabId)) {
            // 重新加载历史记录
            activity.loadHistory();
        } else if ("tab4".equals(tabId)) {
            // 推荐应用
            AppListResponse appList = ((MessageHandler) activity.handler).appList;
            // Before the background fetch finishes the list is null and selecting the tab opens
            // nothing.
            if (appList != null) {
                Intent intent = new Intent(activity, MoreSoft.class);
                // Passing it as an extra needs AppListResponse to be Serializable or Parcelable.
                intent.putExtra("appList", appList);
                activity.startActivity(intent);
            }
        }
    }
}
