/*
 * Narrows the rows of MoreSoftAdapter to those with a bound String value that contains a word
 * starting with the typed prefix, ignoring case. performFiltering runs on the Filter's worker
 * thread and works from the adapter's allItems snapshot. publishResults then runs on the UI
 * thread, replaces the adapter's items and notifies the adapter.
 */
package com.syvano.itake.data;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MoreSoftFilter extends Filter
{
    final MoreSoftAdapter adapter;

    private MoreSoftFilter(final MoreSoftAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The package-visible constructor the adapter calls; the byte argument is ignored.
     */
    MoreSoftFilter(final MoreSoftAdapter adapter, final byte b) {
        this(adapter);
    }

    @Override
    protected final FilterResults performFiltering(final CharSequence charSequence) {
        final FilterResults filterResults = new FilterResults();
        // keep a copy of the unfiltered items the first time
        if (this.adapter.allItems == null) {
            this.adapter.allItems = new ArrayList(this.adapter.items);
        }
        // A null or empty constraint restores the full snapshot.
        if (charSequence == null || charSequence.length() == 0) {
            filterResults.values = this.adapter.allItems;
            filterResults.count = this.adapter.allItems.size();
        }
        else {
            final String prefix = charSequence.toString().toLowerCase();
            final ArrayList<Map> allItems = this.adapter.allItems;
            final int size = allItems.size();
            final ArrayList values = new ArrayList<Map>(size);
            for (int i = 0; i < size; ++i) {
                final Map map = allItems.get(i);
                if (map != null) {
                    // a row matches, once, when any word of a bound text value starts with the prefix
                    keys:
                    for (int keyCount = this.adapter.toViewIds.length, j = 0; j < keyCount; ++j) {
                        final Object value = map.get(this.adapter.fromKeys[j]);
                        // Non-String values, such as Booleans, image ids or Bitmaps, never match.
                        if (!(value instanceof String)) {
                            continue;
                        }
                        // Words are split on single spaces only: "Photo Editor" with the prefix
                        // "ed" matches through "Editor", while "PhotoEditor" would not.
                        final String[] words = ((String)value).split(" ");
                        for (int wordCount = words.length, k = 0; k < wordCount; ++k) {
                            if (words[k].toLowerCase().startsWith(prefix)) {
                                values.add(map);
                                break keys;
                            }
                        }
                    }
                }
            }
            filterResults.values = values;
            filterResults.count = values.size();
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
        this.adapter.items = (List)filterResults.values;
        // With no rows left, the adapter is invalidated rather than just notified of a change.
        if (filterResults.count > 0) {
            this.adapter.notifyDataSetChanged();
        }
        else {
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
