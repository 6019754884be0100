/*
 * Feeds ToNotificationActivity's items list to a list view. It reads the activity's list on every
 * call, so later changes show after a refresh. Each row inflates a fresh txtview TextView without
 * reusing convertView, and an item's id is its position.
 */
package com.syvano.itake.activityImpl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvano.R;

final class ToNotificationAdapter extends BaseAdapter {
    final ToNotificationActivity activity;

    ToNotificationAdapter(ToNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return activity.items.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.txtview, null);
        // Each item is cast to CharSequence, so the list has to hold text.
        tv.setText((CharSequence) activity.items.get(pos));
        tv.setVisibility(View.VISIBLE);
        return tv;
    }
}
