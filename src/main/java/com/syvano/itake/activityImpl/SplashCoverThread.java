/*
 * Fetches splash cover info from a server off the main thread and builds an ImageLinkItem from the
 * JSON result. It makes sure the image is cached in the app file "zr_splash" before posting
 * SplashBackgroundRunnable to show it. A failed connection, an empty image URL or a failed first
 * download each end the thread without touching the UI.
 */
package com.syvano.itake.activityImpl;

import java.io.File;

import com.syvano.itake.data.ImageLinkItem;
import com.syvano.util.net.HttpJsonClient;
import com.syvano.util.net.RemoteContentLoader;

final class SplashCoverThread extends Thread {
    final SplashActivity activity;

    SplashCoverThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageLinkItem coverInfo = null;

        HttpJsonClient req = new HttpJsonClient("http://203.0.113.10/aipai/interface/getCover.php?os=YW5kcm9pZA==");
        if (req.connect()) {
            coverInfo = new ImageLinkItem(req.getResult());
        }

        if (coverInfo == null || coverInfo.imageUrl.equals("")) {
            return;
        }

        File cacheFile = activity.getFileStreamPath("zr_splash");
        // the first cover is downloaded here, off the main thread, into the cache that is then shown
        if (!cacheFile.exists() && RemoteContentLoader.downloadBitmap(activity, "zr_splash", coverInfo.imageUrl) == null) {
            return;
        }

        activity.uiHandler.post(new SplashBackgroundRunnable(this, cacheFile, coverInfo));
    }
}
