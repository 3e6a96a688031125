/*
 * Shows the refresh spinner, then loads page 0 in mode 1; the fragment posts it from
 * onActivityCreated.
 */
package cn.vallarex.tnews.main;

class RefreshRunnable implements Runnable {

    final MainActivityFragment fragment;

    RefreshRunnable(MainActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.setRefreshing(true);
        fragment.loadNews(0, 1);
    }
}
