/*
 * Sets the splash layout's background on the UI thread after SplashCoverThread posts it. A cached
 * cover file is decoded and used when present. Otherwise, if cover info was given, the image is
 * fetched through RemoteContentLoader.downloadBitmap under the same "zr_splash" name.
 */
package com.syvano.itake.activityImpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syvano.R;
import com.syvano.itake.data.ImageLinkItem;
import com.syvano.util.net.RemoteContentLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class SplashBackgroundRunnable implements Runnable {
    final SplashCoverThread coverThread;
    private final ImageLinkItem coverInfo;
    private final File cacheFile;

    SplashBackgroundRunnable(SplashCoverThread coverThread, File cacheFile,
                             ImageLinkItem coverInfo) {
        this.coverThread = coverThread;
        this.cacheFile = cacheFile;
        this.coverInfo = coverInfo;
    }

    @Override
    public final void run() {
        if (cacheFile.exists()) {
            View splashLayout = coverThread.activity.findViewById(R.id.zr_splashLayout);
            // try-with-resources closes the stream even when decoding fails. An IOException only
            // prints its stack trace and leaves the current background in place.
            try (FileInputStream in = new FileInputStream(cacheFile)) {
                Bitmap cachedBitmap = BitmapFactory.decodeStream(in);
                splashLayout.setBackgroundDrawable(new BitmapDrawable(cachedBitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (coverInfo != null) {
            View splashLayout = coverThread.activity.findViewById(R.id.zr_splashLayout);
            splashLayout.setBackgroundDrawable(new BitmapDrawable(RemoteContentLoader.downloadBitmap(coverThread.activity, "zr_splash", coverInfo.imageUrl)));
        }
    }
}
