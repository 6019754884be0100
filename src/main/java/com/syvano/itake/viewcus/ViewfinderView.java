/*
 * Draws the barcode scanner overlay: a mask over the area outside the camera's framing rectangle,
 * four corner brackets inside it, and dots for candidate result points fed in through
 * addPossibleResultPoint. Once a result bitmap is set, the mask takes the result colour and the
 * bitmap replaces the brackets and points. Each batch of points is drawn twice: first as large
 * opaque dots, then on the next draw as small half-transparent ones, after which it is dropped.
 * While no bitmap is shown, each draw schedules a redraw of the frame area 100 ms later.
 */
package com.syvano.itake.viewcus;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.syvano.R;
import com.google.zxing.ResultPoint;
import com.syvano.util.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 扫描取景框视图，绘制取景框外的遮罩、四角框和可能的结果点。
 *
 */
public final class ViewfinderView extends View {

    /**
     * 界面刷新间隔时间
     */
    private static final long ANIMATION_DELAY = 100L;
    /**
     * 扫描线透明度序列
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * 界面控制、重绘
     */
    private final Paint paint;
    /**
     * 扫描线透明度索引
     */
    private int scannerIndex;
    /**
     * 取景框覆盖掩码颜色，取景框外面变暗
     */
    private final int maskColor;
    /**
     * 扫描结果颜色
     */
    private final int resultColor;
    /**
     * 可能的结果点颜色
     */
    private final int possiblePointColor;
    /**
     * 取景框颜色
     */
    private final int frameColor;
    /**
     * 扫描线颜色
     */
    private final int laserColor;
    /**
     * 可能的点
     */
    private Collection possibleResultPoints;
    /**
     * 上一次绘制的可能的点
     */
    private Collection lastPossibleResultPoints;
    /**
     * 解码结果位图
     */
    private Bitmap resultBitmap;


    /**
     * <b>方法说明：</b><br/>
     * <p>ViewFinderView构造函数</p><br/>
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        possiblePointColor = resources.getColor(R.color.possible_result_points);
        scannerIndex = 0;
        // The set starts small. It is swapped for a fresh one on each draw that finds points, so
        // new points always collect for the next round.
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }


    /**
     * <b>方法说明：</b><br/>
     * <p>清除结果位图并重绘</p><br/>
     */
    public final void clearResultBitmap() {
        resultBitmap = null;
        // Dropping the bitmap brings back the brackets, the point dots and the repeating redraw on
        // the next draw.
        invalidate();
    }

    /**
     * <b>方法说明：</b><br/>
     * <p>设置结果位图并重绘，此bitmap会覆盖在取景框内</p><br/>
     */
    public final void setResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    /**
     * <b>方法说明：</b><br/>
     * <p>添加这个视图中的可能的结果点</p><br/>
     */
    public final void addPossibleResultPoint(final ResultPoint point) {
        // Points collect until the next onDraw takes the set. Equal points are stored once because
        // the collection is a set.
        possibleResultPoints.add(point);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // 中间正方形矩形来绘制取景框
        Rect frame = CameraManager.getInstance().getFramingRect();
        // With no framing rectangle yet, nothing is drawn and no follow-up redraw is scheduled.
        if (null != frame) {
            int width = canvas.getWidth();
            // The four mask rectangles cover the rows above the frame, the strips to its left and
            // right, and the rows below it, leaving the frame clear. The +1 on the right and
            // bottom treats frame.right and frame.bottom as pixels inside the frame.
            int height = canvas.getHeight();
            //获取遮罩颜色
            paint.setColor(null != resultBitmap ? resultColor : maskColor);
            // 从上到下
            canvas.drawRect(0, 0, width, frame.top, paint);
            // 左到右从上到下
            canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
            //右到左从上到下
            canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
            //下从上到下
            canvas.drawRect(0, frame.bottom + 1, width, height, paint);

            if (null != resultBitmap) {
                // 绘制上显示的结果bitmap
                paint.setAlpha(255);
                // The bitmap is drawn at its own size from the frame's top-left corner, not scaled
                // to fit the frame.
                canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
            } else {
                //绘制方块框
                paint.setColor(frameColor);

                // Brackets sit 15 px inside the frame, and each corner is two 50 × 3 px bars. For
                // a frame at left 100 and top 200, the top-left bars cover x 115–165 by y 215–218
                // and x 115–118 by y 215–265.
                int left = frame.left + 15;
                int right = frame.right - 15;
                int top = frame.top + 15;
                int bottom = frame.bottom - 15;
                int barLength = 50;
                int barWidth = 3;
                paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                //左上角
                canvas.drawRect(left, top, left + barLength, top + barWidth, paint);
                canvas.drawRect(left, top, left + barWidth, top + barLength, paint);
                //右上角
                canvas.drawRect(right - barLength, top, right, top + barWidth, paint);
                // Right and bottom bars are shifted by one pixel to take in the right and bottom
                // edge pixels, matching the mask's +1.
                canvas.drawRect(right - barWidth + 1, top, right + 1, top + barLength, paint);
                //左下角
                canvas.drawRect(left, bottom - barLength + 1, left + barWidth, bottom + 1, paint);
                canvas.drawRect(left, bottom - barWidth + 1, left + barLength, bottom + 1, paint);
                //右下角
                canvas.drawRect(right - barLength, bottom - barWidth + 1, right, bottom + 1, paint);
                canvas.drawRect(right - barWidth + 1, bottom - barLength + 1, right + 1, bottom + 1, paint);

                Collection currentPossible = possibleResultPoints;
                Collection currentLast = lastPossibleResultPoints;
                // With no new points, the previous batch is still drawn faded this time through
                // currentLast but is not kept for another round.
                if (currentPossible.isEmpty()) {
                    lastPossibleResultPoints = null;
                } else {
                    // The set is replaced before drawing, so points added from now on go into the
                    // next round.
                    possibleResultPoints = new HashSet<ResultPoint>(5);
                    lastPossibleResultPoints = currentPossible;
                    paint.setAlpha(255);
                    paint.setColor(possiblePointColor);
                    for (Iterator iterator = currentPossible.iterator(); iterator.hasNext();) {
                        ResultPoint point = (ResultPoint) iterator.next();
                        // Point coordinates are used as offsets from the frame's top-left corner.
                        // A point at (40, 25) with the frame at left 100 and top 200 is drawn at
                        // (140, 225).
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(),
                                6.0f, paint);
                    }
                }
                if (currentLast != null) {
                    // The previous batch is drawn once more at half alpha with a 3 px radius,
                    // after the new points, so the two rounds show as a fading trail.
                    paint.setAlpha(127);
                    paint.setColor(possiblePointColor);
                    for (Iterator iterator1 = currentLast.iterator(); iterator1.hasNext();) {
                        ResultPoint point = (ResultPoint) iterator1.next();
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f,
                                paint);
                    }

                }
                // 只重绘扫描框区域，而不是整个画布
                postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
            }
        }
    }
}
