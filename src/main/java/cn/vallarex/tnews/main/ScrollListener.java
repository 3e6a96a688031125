package cn.vallarex.tnews.main;

import android.support.v7.widget.RecyclerView;

import com.d.a.ak;

class ScrollListener extends RecyclerView.OnScrollListener {

    final MainActivityFragment fragment;

    ScrollListener(MainActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        final ak with = ak.a(recyclerView.getRootView().getContext());
        // Idle and dragging call b, and settling calls a. Both are tagged
        // MainActivityFragment.class, the same tag NewsViewHolder puts on its image requests.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
            case RecyclerView.SCROLL_STATE_DRAGGING:
                with.b(MainActivityFragment.class);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
            default:
                with.a(MainActivityFragment.class);
                break;
        }
    }
}
