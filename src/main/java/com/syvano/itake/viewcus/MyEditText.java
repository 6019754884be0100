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
        // A fresh Paint is built on every draw.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        if (isFocused()) {
            paint.setColor(Color.parseColor("#88b430"));
        } else {
            paint.setColor(Color.parseColor("#87CEFA"));
        }
        RectF r2 = new RectF();
        // Adding the scroll offsets keeps the border fixed on screen while the text scrolls. The
        // small insets keep the 2px stroke inside the view.
        r2.left = getScrollX() + 2;
        r2.right = getWidth() - 3 + getScrollX();
        r2.top = getScrollY() + 2;
        r2.bottom = getHeight() + getScrollY() - 1;
        canvas.drawRoundRect(r2, 3, 3, paint);
        // The border is drawn before super, so the text paints over it.
        super.onDraw(canvas);
    }

}
