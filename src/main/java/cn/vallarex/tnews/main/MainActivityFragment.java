/*
 * Shows news from the Bmob "NewsData" class as a paged list with pull-to-refresh and load-more.
 * The small listener and runnable classes in this package call loadNews with a mode.
 * NewsFindCallback applies the result to the adapter and pageNumber, then calls finishRefresh or
 * finishLoadMore. The first load is posted 500 ms after onActivityCreated. All posted work goes
 * through a handler on the main looper, so it touches views on the UI thread.
 */
package cn.vallarex.tnews.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bmob.v3.BmobQuery;
import cn.vallarex.tnews.R;
import cn.vallarex.tnews.bmob.NewsItem;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainActivityFragment extends Fragment {

    NewsListAdapter adapter;
    UltimateRecyclerView recyclerView;
    private Handler handler = new Handler(Looper.getMainLooper());

    LinearLayoutManager layoutManager;

    /**
     * The adapter keeps this same list object, so the items it adds or clears land here.
     */
    private ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();

    /**
     * Number of pages loaded so far, and the page that load-more requests next. A successful
     * refresh resets it to 0 and then raises it to 1.
     */
    int pageNumber = 0;

    final void finishRefresh() {
        recyclerView.setRefreshing(false);
    }

    final void finishLoadMore() {
        recyclerView.disableLoadmore();
        adapter.notifyDataSetChanged();
        // After 100 ms, ReloadFooterRunnable turns load-more on again with a newly inflated footer.
        handler.postDelayed(new ReloadFooterRunnable(this), 100);
    }

    void loadNews(int page, final int mode) {
        //mode: 1 刷新，2 加载更多
        BmobQuery<NewsItem> query = new BmobQuery<NewsItem>("NewsData");
        query.order("-createdAt");//按时间降序
        query.setLimit(10);//请求10条数据
        // Example: page 2 skips 20 rows and asks for rows 21 to 30 in newest-first order.
        query.setSkip(page * 10);//跳过前page页的数据
        query.findObjects(getActivity(), new NewsFindCallback(this, mode, page));

    }

    private void initViews(View view) {
        adapter = new NewsListAdapter(newsItems);
        adapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.default_loadmore_view, null));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (UltimateRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_offset)));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new ScrollListener(this));

        // Load-more starts enabled. finishLoadMore later turns it off, and ReloadFooterRunnable
        // turns it back on.
        recyclerView.enableLoadmore();
        recyclerView.setDefaultOnRefreshListener(new RefreshListener(this));
        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By now onCreateView has set recyclerView, which RefreshRunnable uses.
        handler.postDelayed(new RefreshRunnable(this), 500);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewsList");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsList");
    }
}
