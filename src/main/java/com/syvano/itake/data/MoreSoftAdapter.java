/*
 * Binds a list of Maps to rows of a fixed layout, copying the value under fromKeys[i] into the
 * view with id toViewIds[i]. The child views of a row are looked up once, when it is inflated, and
 * kept in a weak map keyed by the row, so recycled rows skip findViewById. Text values are
 * rendered as HTML, Checkable views take Booleans, ImageViews take resource ids or Bitmaps, and
 * Buttons get a listener that downloads the row's URL as an APK. Filtering goes through a lazily
 * created MoreSoftFilter, which swaps items for a filtered list and keeps the full list in
 * allItems.
 */
package com.syvano.itake.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvano.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MoreSoftAdapter extends BaseAdapter implements Filterable
{
    /**
     * Maps each inflated row view to its child views in toViewIds order; the weak keys let an
     * entry vanish once its row view is no longer referenced.
     */
    private final WeakHashMap viewCache;
    private int dropDownLayout;
    private int itemLayout;
    private LayoutInflater inflater;
    Context context;
    /**
     * The list currently shown; MoreSoftFilter replaces it with filtered results, so it can differ
     * from the list passed to the constructor.
     */
    List items;
    private MoreSoftFilter filter;
    private BindingPolicy bindingPolicy;
    /**
     * Parallel to toViewIds: fromKeys[i] names the map key bound to toViewIds[i], so it needs at
     * least as many entries.
     */
    String[] fromKeys;
    int[] toViewIds;
    /**
     * Null until the first filter pass, which copies items here; every later pass filters from
     * this copy.
     */
    ArrayList allItems;

    public MoreSoftAdapter(final Context context, final List items, final String[] fromKeys, final int[] toViewIds) {
        this.viewCache = new WeakHashMap();
        this.context = context;
        this.items = items;
        this.dropDownLayout = R.layout.moresoft_item;
        this.itemLayout = R.layout.moresoft_item;
        this.fromKeys = fromKeys;
        this.toViewIds = toViewIds;
        // "layout_inflater" is the system service name that returns a LayoutInflater.
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    private View bindView(final int position, View inflate, final ViewGroup viewGroup, final int layoutId) {
        if (inflate == null) {
            inflate = this.inflater.inflate(layoutId, viewGroup, false);
            // Child lookup happens only for freshly inflated rows; a recycled row reuses the array
            // stored under it in viewCache.
            final View[] views = new View[this.toViewIds.length];
            for (int i = 0; i < views.length; ++i) {
                views[i] = inflate.findViewById(this.toViewIds[i]);
            }
            this.viewCache.put(inflate, views);
        }
        // alternate row backgrounds
        if ((position & 0x1) == 0x1) {
            // Both branches set a color because a recycled row can still carry the background of
            // the other parity.
            inflate.setBackgroundColor(-1776412);
        }
        else {
            inflate.setBackgroundColor(Color.WHITE);
        }
        final Map map = (Map)this.items.get(position);
        if (map != null) {
            final View[] views = (View[])this.viewCache.get(inflate);
            for (int i = 0; i < views.length; ++i) {
                final View view = views[i];
                if (view != null) {
                    final Object value = map.get(this.fromKeys[i]);
                    String text;
                    if (value == null) {
                        text = "";
                    }
                    else {
                        text = value.toString();
                    }
                    // Binding runs unless a policy is set and that policy reports suppression.
                    if (this.bindingPolicy == null || !this.bindingPolicy.isBindingSuppressed()) {
                        // Tested first because a CheckBox is both Checkable and a Button.
                        if (view instanceof Checkable) {
                            if (!(value instanceof Boolean)) {
                                throw new IllegalStateException(String.valueOf(view.getClass().getName()) + " should be bound to a Boolean, not a " + value.getClass());
                            }
                            ((Checkable)view).setChecked((Boolean)value);
                        }
                        else {
                            // Button is a TextView subclass, so this test must come before the
                            // TextView one, or buttons would only get text.
                            if (view instanceof Button) {
                                if (value instanceof String) {
                                    // The file name uses whatever the moresoft_title view holds at
                                    // this moment, so that title view must already be bound for
                                    // this row earlier in the loop.
                                    final String url = (String)value;
                                    ((Button)view).setOnClickListener(new DownloadClickListener(this, url, ((TextView)inflate.findViewById(R.id.moresoft_title)).getText().toString()));
                                    continue;
                                }
                                continue;
                            }
                            // Html.fromHtml lets values carry markup; a null value binds as an
                            // empty string.
                            if (view instanceof TextView) {
                                ((TextView)view).setText(Html.fromHtml(text));
                            }
                            else {
                                if (!(view instanceof ImageView)) {
                                    throw new IllegalStateException(String.valueOf(view.getClass().getName()) + " is not a  view that can be bounds by this SimpleAdapter");
                                }
                                // Any other value type leaves the ImageView unchanged, so it can
                                // keep an image from a recycled row.
                                if (value instanceof Integer) {
                                    ((ImageView)view).setImageResource((Integer)value);
                                }
                                else if (value instanceof Bitmap) {
                                    ((ImageView)view).setImageBitmap((Bitmap)value);
                                }
                            }
                        }
                    }
                }
            }
        }
        return inflate;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getDropDownView(final int position, final View view, final ViewGroup viewGroup) {
        return this.bindView(position, view, viewGroup, this.dropDownLayout);
    }

    @Override
    public final Filter getFilter() {
        // Created once and reused, so every call returns the same filter.
        if (this.filter == null) {
            this.filter = new MoreSoftFilter(this, (byte)0);
        }
        return this.filter;
    }

    @Override
    public final Object getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Ids are list positions, so they shift when filtering changes the list.
        return position;
    }

    @Override
    public final View getView(final int position, final View view, final ViewGroup viewGroup) {
        return this.bindView(position, view, viewGroup, this.itemLayout);
    }
}
