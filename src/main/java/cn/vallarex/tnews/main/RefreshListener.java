/*
 * Handles a pull-to-refresh gesture by loading page 0 in mode 1, which replaces the list and
 * resets pageNumber.
 */
package cn.vallarex.tnews.main;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MainActivityFragment fragment;

    RefreshListener(MainActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadNews(0, 1);
    }
}
