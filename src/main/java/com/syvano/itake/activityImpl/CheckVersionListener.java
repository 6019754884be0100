/*
 * Reacts to the check-version button by reading the shared update flag that an earlier check
 * stored in the app settings.
 */
package com.syvano.itake.activityImpl;

import android.view.View;

import com.syvano.itake.config.AppSettings;

final class CheckVersionListener implements View.OnClickListener {
    final MainActivity activity;

    CheckVersionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only an explicit TRUE opens the update dialog; a null flag (nothing checked yet) counts
        // the same as false and shows the up-to-date message.
        if (Boolean.TRUE.equals(AppSettings.getInstance().getUpdateAvailable())) {
            MainActivity.showUpdateDialog(activity);
        } else {
            activity.showMessage("当前已是最新版本", "checkVersion");
        }
    }
}
