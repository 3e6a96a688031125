package cn.vallarex.tnews.main;

import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;

class ScrollListener extends RecyclerView.OnScrollListener {

    final MainActivityFragment fragment;

    ScrollListener(MainActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        final Picasso picasso = Picasso.with(recyclerView.getRootView().getContext());
        // Idle and dragging resume the tag, and settling pauses it. Both are tagged
        // MainActivityFragment.class, the same tag NewsViewHolder puts on its image requests.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
            case RecyclerView.SCROLL_STATE_DRAGGING:
                picasso.resumeTag(MainActivityFragment.class);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
            default:
                picasso.pauseTag(MainActivityFragment.class);
                break;
        }
    }
}
