/*
 * Turns the list's load-more event into a mode-2 request for the fragment's current pageNumber,
 * which appends the next ten items.
 */
package cn.vallarex.tnews.main;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

    final MainActivityFragment fragment;

    LoadMoreListener(MainActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int numberOfItems, int numberBeforeMore) {
        fragment.loadNews(fragment.pageNumber, 2);
    }
}
