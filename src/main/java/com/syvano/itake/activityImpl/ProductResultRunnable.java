package com.syvano.itake.activityImpl;

import android.widget.Toast;

import com.syvano.itake.data.CommodityItem;

/**
 * Runs on the UI thread after ProductLookupThread finishes. It shows a toast for the two failure
 * cases and then displays the resultText that the lookup may have rewritten.
 */
final class ProductResultRunnable implements Runnable {
    private final CommodityItem product;
    final ProductLookupThread lookupThread;

    ProductResultRunnable(ProductLookupThread lookupThread, CommodityItem itemInfo) {
        this.lookupThread = lookupThread;
        this.product = itemInfo;
    }

    @Override
    public final void run() {
        // A nameless item gets the "not found" toast, and a null item gets the "needs network"
        // toast.
        if (product != null && product.name.equals("")) {
            Toast.makeText(lookupThread.activity, "没有找到此商品,我们会尽快添加", Toast.LENGTH_SHORT).show();
        } else if (product == null) {
            Toast.makeText(lookupThread.activity, "条码信息需要连网才能查询", Toast.LENGTH_SHORT).show();
        }
        lookupThread.activity.qrcodeView.setText(lookupThread.activity.resultText);
        // the link is read from the text shown, so the button is set after it
        if (product != null && !product.linkUrl.equals("")) {
            lookupThread.activity.setupOpenLinkAction();
        }
    }
}
