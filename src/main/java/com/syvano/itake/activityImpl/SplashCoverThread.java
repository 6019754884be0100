package com.syvano.itake.activityImpl;

import java.io.File;

import com.syvano.itake.data.ImageLinkItem;
import com.syvano.util.net.JsonRequest;
import com.syvano.util.net.RemoteContentLoader;

final class SplashCoverThread extends Thread {
    final SplashActivity activity;

    SplashCoverThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageLinkItem coverInfo = null;
        RemoteContentLoader client = new RemoteContentLoader();

        JsonRequest req = new JsonRequest("http://203.0.113.10/aipai/interface/getCover.php?os=YW5kcm9pZA==");
        if (req.execute()) {
            coverInfo = new ImageLinkItem(req.readJson());
        }

        if (coverInfo == null || coverInfo.imageUrl.equals("")) {
            return;
        }

        File cacheFile = activity.getFileStreamPath("zr_splash");

        activity.uiHandler.post(new SplashBackgroundRunnable(this, cacheFile, coverInfo, client));
    }
}
