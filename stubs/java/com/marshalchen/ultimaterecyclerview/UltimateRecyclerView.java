/** Stand-in for UltimateRecyclerView's list: a RecyclerView in a SwipeRefreshLayout, with load-more at its end. */
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UltimateRecyclerView extends FrameLayout {

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    private final RecyclerView list;
    private final SwipeRefreshLayout refreshLayout;
    private UltimateViewAdapter adapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled;
    /**
     * Set when the listener is asked. A round ends with disableLoadmore().
     */
    private boolean loadingMore;
    /**
     * Whether the last row showed at the previous scroll event: only a new reach of the end asks.
     */
    private boolean atEnd;

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(refreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The list reports a scroll after every layout that changes its visible rows, too.
        list.addOnScrollListener(new com.android.internal.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(com.android.internal.widget.RecyclerView recyclerView, int dx, int dy) {
                checkEnd();
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        list.setLayoutManager(layoutManager);
    }

    public void setAdapter(UltimateViewAdapter adapter) {
        this.adapter = adapter;
        list.setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        list.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        list.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        list.addOnScrollListener(listener);
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Turns load-more on.
     */
    public void enableLoadmore() {
        loadMoreEnabled = true;
    }

    /**
     * Turns load-more off and drops the load-more view. A round under way ends, so once load-more
     * is on again the next reach of the end asks again.
     */
    public void disableLoadmore() {
        loadMoreEnabled = false;
        loadingMore = false;
        adapter.setCustomLoadMoreView(null);
    }

    /**
     * Turns load-more on again, with this view as the adapter's load-more row.
     */
    public void reenableLoadmore(View customLoadMoreView) {
        adapter.setCustomLoadMoreView(customLoadMoreView);
        loadMoreEnabled = true;
    }

    /**
     * Asks the listener when the last row (the footer, when there is one) comes into view below
     * at least one item, unless a round is under way.
     */
    private void checkEnd() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        // The layout manager's children leave out the rows that animate away.
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        int last = -1;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            last = Math.max(last, layoutManager.getPosition(layoutManager.getChildAt(i)));
        }
        boolean end = adapter != null && adapter.getAdapterItemCount() > 0 && last == count - 1;
        if (end && !atEnd && loadMoreEnabled && !loadingMore && onLoadMoreListener != null) {
            loadingMore = true;
            onLoadMoreListener.loadMore(count, last);
        }
        atEnd = end;
    }
}
