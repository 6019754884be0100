/*
 * Holds the views of one history row so HistoryAdapter can fill a row without looking its children
 * up again. owner is set once in the protected constructor and never changes.
 */
package com.syvano.itake.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.syvano.itake.viewcus.ListTextView;

/**
 * 历史记录控件封装
 * 
 * @see HistoryAdapter
 */
public final class ViewHolder {
    public ImageView  icon;
    public ListTextView  listText;
    public TextView   date;
    final HistoryAdapter owner;

    protected ViewHolder(HistoryAdapter owner) {
        this.owner=owner;
    }
}
