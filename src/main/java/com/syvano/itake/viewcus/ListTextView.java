/*
 * A TextView that always reports itself as focused. TextView behaviour gated on focus, such as
 * marquee scrolling of a single line, can therefore run without the view holding real focus.
 */
package com.syvano.itake.viewcus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文本框始终拥有焦点
 *
 */

public class ListTextView extends TextView {

    public ListTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

}
