/*
 * Fills the history list rows with each record's text, date and icon, showing the icon only for
 * records whose position is marked true in the MapHolder map. Item ids come from the separate
 * index list passed in, so it must have an entry for every row.
 */
package com.syvano.itake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvano.R;
import com.syvano.itake.config.MapHolder;
import com.syvano.itake.viewcus.ListTextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 历史记录列表适配器，选中状态取自 MapHolder 的 map
 */
public final class HistoryAdapter extends BaseAdapter {
    private final ArrayList<Map<String, Object>> items;
    private final Context context;
    /**
     * Read by position in getItemId, so it must be at least as long as items.
     */
    private final ArrayList selectedIndices;

    public HistoryAdapter(ArrayList<Map<String, Object>> items, Context context, ArrayList selectedIndices) {
        this.items = items;
        this.context = context;
        this.selectedIndices = selectedIndices;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the stored index at this position, not the position itself.
        return (Integer) selectedIndices.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are inflated once and reused; the holder keeps their child views so
        // findViewById runs only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);
            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.history_icon);
            holder.listText = (ListTextView) convertView.findViewById(R.id.history_text);
            holder.date = (TextView) convertView.findViewById(R.id.history_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> data = items.get(position);
        holder.listText.setText((String) data.get("itemName"));
        holder.date.setText((String) data.get("itemDate"));
        // Each record must have an Integer resource id under "itemselectedImage", or the cast
        // fails.
        holder.icon.setImageResource((Integer) data.get("itemselectedImage"));
        // 选中的记录显示标记
        Boolean checked = (Boolean) MapHolder.getInstance().getMap().get(position + "");
        holder.icon.setVisibility(checked != null && checked ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
