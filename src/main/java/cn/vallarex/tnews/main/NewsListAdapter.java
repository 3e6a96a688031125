/*
 * Adapts a list of NewsItem objects to the UltimateRecyclerView, with an optional header row from
 * the base class. Items change only through addItem, which appends at the end, and clearItems.
 * Both go through the base class's insert and clear helpers on the list passed to the constructor.
 * Both view-holder factories build a non-header NewsViewHolder, either from the
 * fragment_main_list_item layout or from a given view, and onBindViewHolder fills it through
 * bindItemView.
 */
package cn.vallarex.tnews.main;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.vallarex.tnews.R;
import cn.vallarex.tnews.bmob.NewsItem;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class NewsListAdapter extends UltimateViewAdapter {
    /**
     * Not copied: the caller's list is the adapter's data.
     */
    private List<NewsItem> items;

    public NewsListAdapter(List<NewsItem> newsItems) {
        items = newsItems;
    }

    public void addItem(NewsItem item) {
        insert(items, item, items.size());
    }

    public void clearItems() {
        clear(items);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data items only, not header or footer rows.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((NewsViewHolder) holder, position);
    }

    public void bindItemView(NewsViewHolder holder, int position) {
        Log.d("NewsListAdapter", "ViewHolder position: " + position);
        // When customHeaderView is non-null, positions shift by one. Position 0 is skipped and
        // position 3 binds items.get(2). Positions at or beyond getItemCount() are never bound.
        if (position < getItemCount() && (customHeaderView != null ? position <= items.size() : position < items.size()) && (customHeaderView == null || position > 0)) {
            holder.bind(items.get(customHeaderView != null ? position - 1 : position));
        }
    }

    public NewsViewHolder createViewHolder(View view) {
        return new NewsViewHolder(view, false);
    }

    public NewsViewHolder inflateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_list_item, parent, false);
        return new NewsViewHolder(v, false);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }
}
