/*
 * Passes each candidate result point that the ZXing decoder reports straight to a ViewfinderView.
 * The view stores the point and shows it on its next redraw.
 */
package com.syvano.itake.scan;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.syvano.itake.viewcus.ViewfinderView;

/**
 * 查看结果侦听器
 */
public final class ViewfinderResultListener implements ResultPointCallback {

    /**
     * 取景框
     */
    private final ViewfinderView viewfinder;

    public ViewfinderResultListener(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public final void foundPossibleResultPoint(final ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }

}
