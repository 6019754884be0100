/*
 * Opens a URL in WebViewActivity on click, after checking that a network is available.
 */
package com.syvano.itake.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.syvano.itake.activityImpl.WebViewActivity;

public final class WebLinkClickListener implements View.OnClickListener
{
    private String url;
    private Context context;

    public WebLinkClickListener(final Context context, final String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(final View view) {
        // A null or empty URL does nothing.
        if (this.url == null || this.url.length() <= 0) {
            return;
        }
        String s = this.url;
        // The lowercase copy only serves the scheme check; the original URL is the one passed on.
        s = s.toLowerCase();
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager)this.context.getSystemService("connectivity")).getActiveNetworkInfo();
        // Without an available network, a short toast is shown and nothing opens.
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            Toast.makeText(this.context, "\u7f51\u7edc\u672a\u8fde\u63a5\u4e0d\u80fd\u8bbf\u95ee\uff01", Toast.LENGTH_SHORT).show();
            return;
        }
        // contains matches the scheme anywhere in the string; a URL with neither scheme is
        // silently ignored.
        if (s.contains("http://") || s.contains("https://")) {
            final Intent intent = new Intent(this.context, WebViewActivity.class);
            intent.putExtra("url", this.url);
            this.context.startActivity(intent);
        }
    }
}
