/** Stand-in for UltimateRecyclerView's adapter: item rows between an optional header and an optional footer. */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class UltimateViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    /**
     * The header view, shown as row 0 when set.
     */
    protected View b;

    private View footer;
    /**
     * Raised with each footer, so no holder made for an older footer view is reused for it.
     */
    private int footerType = TYPE_HEADER;

    /**
     * Shows this view as the last row.
     */
    public void c(View footerView) {
        footer = footerView;
        footerType++;
        notifyDataSetChanged();
    }

    /**
     * Drops the footer row.
     */
    public void c() {
        footer = null;
        notifyDataSetChanged();
    }

    /**
     * All rows: header, items and footer.
     */
    public int a() {
        return d() + (b != null ? 1 : 0) + (footer != null ? 1 : 0);
    }

    /**
     * The items alone.
     */
    public abstract int d();

    /**
     * Binds the item row at this adapter position (which counts the header).
     */
    public abstract void a(RecyclerView.ViewHolder holder, int position);

    /**
     * Makes the holder of an item row.
     */
    public abstract RecyclerView.ViewHolder b(ViewGroup parent);

    /**
     * Makes the holder of the header or footer view.
     */
    public abstract RecyclerView.ViewHolder b(View view);

    /**
     * Inserts the item at this list position and tells the list.
     */
    public <T> void a(List<T> list, T item, int position) {
        list.add(position, item);
        notifyItemInserted(position + (b != null ? 1 : 0));
    }

    /**
     * Clears the items and tells the list.
     */
    public <T> void a(List<T> list) {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public int getItemViewType(int position) {
        if (b != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footer != null && position == a() - 1) {
            return footerType;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return b(b);
        }
        if (viewType == footerType) {
            return b(footer);
        }
        return b(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            a(holder, position);
        }
    }
}
