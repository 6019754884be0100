/*
 * Checks for an app update during the splash, off the main thread. It first posts a checking
 * status, then requests release JSON built from DeviceInfo's channel, screen code and OS name, but
 * only when a network is available. The result is kept in DeviceInfo.releaseInfo and copied into
 * the AppSettings singleton. SplashActivity.updateChecked is set at the end on every path.
 */
package com.syvano.itake.activityImpl;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;

import com.syvano.itake.config.AppSettings;
import com.syvano.itake.device.DeviceInfo;
import com.syvano.util.net.HttpJsonClient;

final class SplashVersionCheckThread extends Thread {
    final SplashActivity activity;

    SplashVersionCheckThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.uiHandler.post(new VersionCheckingStatusRunnable(this));

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not available, skips the request and treats the
        // release info as absent.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isAvailable();

        String url = "http://www.vendor.example/interface/getClient.php?channel_id=" + DeviceInfo.getChannelId() +
                "&display=" + DeviceInfo.getScreenResolutionCode() +
                "&os=" + DeviceInfo.getOsName();

        if (isConnected) {
            DeviceInfo.releaseInfo = HttpJsonClient.requestJson(url);
        } else {
            DeviceInfo.releaseInfo = null;
        }

        if (DeviceInfo.releaseInfo == null) {
            AppSettings.getInstance().setUpdateAvailable(false);
            activity.uiHandler.post(new NetworkUnavailableRunnable(this));
        } else {
            // When checkVersion accepts the release, the download URL, remark, version and level
            // are stored. A missing key stops the remaining copies, but update-available stays
            // true.
            if (SplashActivity.checkVersion(DeviceInfo.releaseInfo)) {
                AppSettings.getInstance().setUpdateAvailable(true);
                try {
                    AppSettings.getInstance().setDownloadUrl(DeviceInfo.releaseInfo.getString("downurl"));
                    AppSettings.getInstance().setUpdateMessage(DeviceInfo.releaseInfo.getString("remark"));
                    AppSettings.getInstance().setServerVersion(DeviceInfo.releaseInfo.getString("version"));
                    AppSettings.getInstance().setUpdateFlag(DeviceInfo.releaseInfo.getString("level"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppSettings.getInstance().setUpdateAvailable(false);
            }
            try {
                // The push message is read whether or not an update was found.
                AppSettings.getInstance().setPushMessage(DeviceInfo.releaseInfo.getString("pushmsg"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        SplashActivity.updateChecked = true;
    }
}
