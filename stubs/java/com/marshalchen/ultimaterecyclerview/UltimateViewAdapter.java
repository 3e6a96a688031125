/** Stand-in for UltimateRecyclerView's adapter: item rows between an optional header and an optional load-more row. */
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
    protected View customHeaderView;

    private View customLoadMoreView;
    /**
     * Raised with each load-more view, so no holder made for an older view is reused for it.
     */
    private int loadMoreType = TYPE_HEADER;

    /**
     * Shows this view as the last row; null drops that row.
     */
    public void setCustomLoadMoreView(View customview) {
        customLoadMoreView = customview;
        loadMoreType++;
        notifyDataSetChanged();
    }

    /**
     * The items alone.
     */
    public abstract int getAdapterItemCount();

    /**
     * Makes the holder of an item row.
     */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * Makes the holder of the header or load-more view.
     */
    public abstract RecyclerView.ViewHolder getViewHolder(View view);

    /**
     * Inserts the item at this list position and tells the list.
     */
    public <T> void insert(List<T> list, T object, int position) {
        list.add(position, object);
        notifyItemInserted(position + (customHeaderView != null ? 1 : 0));
    }

    /**
     * Clears the items and tells the list.
     */
    public void clear(List<?> list) {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * All rows: header, items and load-more row.
     */
    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customHeaderView != null ? 1 : 0) + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (customHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (customLoadMoreView != null && position == getItemCount() - 1) {
            return loadMoreType;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getViewHolder(customHeaderView);
        }
        if (viewType == loadMoreType) {
            return getViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(parent);
    }
}
