/*
 * An EditText that draws a rounded 2-pixel outline under its normal content. The outline has one
 * colour while the view is focused and another when it is not.
 */
package com.syvano.itake.viewcus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 自定义的EdiText绘制背景
 */
public class MyEditText extends EditText {

    /**
     * 自定义的EdiText
     * @param context 上下文
     * @param attrs 属性集
     */
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        if (isFocused()) {
            paint.setColor(Color.parseColor("#88b430"));
        } else {
            paint.setColor(Color.parseColor("#87CEFA"));
        }
        RectF border = new RectF();
        // onDraw's canvas is in content coordinates, shifted by the scroll offset. Adding
        // getScrollX and getScrollY keeps the border fixed on screen while the text scrolls, and
        // the small insets keep the stroke inside the view.
        border.left = getScrollX() + 2;
        border.right = getWidth() - 3 + getScrollX();
        border.top = getScrollY() + 2;
        border.bottom = getHeight() + getScrollY() - 1;
        canvas.drawRoundRect(border, 3, 3, paint);
        // super runs last so the text and cursor are painted over the border.
        super.onDraw(canvas);
    }

}
