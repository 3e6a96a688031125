/*
 * Turns load-more back on with a newly inflated default footer; finishLoadMore posts it after
 * disabling load-more and refreshing the adapter.
 */
package cn.vallarex.tnews.main;

import android.view.LayoutInflater;

import cn.vallarex.tnews.R;

class ReloadFooterRunnable implements Runnable {

    final MainActivityFragment fragment;

    ReloadFooterRunnable(MainActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.reenableLoadmore(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.default_loadmore_view, null));
    }
}
