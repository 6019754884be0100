/*
 * Looks up the scanned code in the background through RemoteContentLoader.fetchCodeContent and
 * rewrites the activity's resultText with the barcode, product name and any link. A null or
 * nameless item hands the text to PhotoresultActivity.lookupCourier instead. The UI update is
 * posted to the activity's handler, and saveHistory then runs on this background thread.
 */
package com.syvano.itake.activityImpl;

import com.syvano.itake.data.CommodityItem;
import com.syvano.util.net.RemoteContentLoader;

final class ProductLookupThread extends Thread {
    final PhotoresultActivity activity;

    ProductLookupThread(PhotoresultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommodityItem itemInfo = RemoteContentLoader.fetchCodeContent(activity.resultText);
        if (itemInfo == null || itemInfo.name.equals("")) {
            PhotoresultActivity.lookupCourier(activity, activity.resultText);
        } else {
            activity.resultText = "条码信息:" + activity.resultText;
            activity.resultText = activity.resultText + "\n商品信息:" + itemInfo.name;
            if (!itemInfo.linkUrl.equals("")) {
                activity.resultText = activity.resultText + "\n去淘宝看:" + itemInfo.linkUrl;
            }
        }
        activity.handler.post(new ProductResultRunnable(this, itemInfo));
        activity.saveHistory();
    }
}
