/*
 * Receives the result of one loadNews query and applies it to the fragment. mode and page are
 * fixed at request time, so each reply is handled with the values of its own request. onSuccess
 * parses every JSON element into a NewsItem with Gson. An empty result only shows a toast and ends
 * the spinner or footer. A non-empty result either replaces (mode 1) or appends to (mode 2) the
 * adapter's items and advances pageNumber.
 */
package cn.vallarex.tnews.main;

import android.util.Log;

import cn.bmob.v3.listener.FindCallback;
import cn.vallarex.tnews.bmob.NewsItem;
import cn.vallarex.tnews.util.ToastUtils;

import com.google.gson.Gson;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

class NewsFindCallback implements FindCallback {

    final MainActivityFragment fragment;
    final int mode;
    final int page;

    NewsFindCallback(MainActivityFragment fragment, int mode, int page) {
        this.fragment = fragment;
        this.mode = mode;
        this.page = page;
    }

    private void handleResult(JSONArray array, int mode) {
        Log.d(fragment.getTag(), array.toString());
        LinkedList<NewsItem> mItems = new LinkedList<NewsItem>();
        Gson gson = new Gson();
        int i;
        for (i = 0; i < array.length(); i++) {
            try {
                NewsItem item = gson.fromJson(array.getString(i), NewsItem.class);
                mItems.add(item);
                if (i == 0) {
                    Log.d(fragment.getTag(), item.toString());
                }
            } catch (JSONException e) {
                // An element the JSON array cannot return is skipped, so the rest of the page
                // still loads.
                e.printStackTrace();
            }
        }
        if (mItems.isEmpty()) {
            if (mode == 1) {
                ToastUtils.showToast(fragment.getActivity(), "没有数据");
                fragment.finishRefresh();
            } else if (mode == 2) {
                ToastUtils.showToast(fragment.getActivity(), "没有更多数据");
                fragment.finishLoadMore();
            }
        } else {
            if (mode == 1) {
                // Example: a refresh sets pageNumber to 0, and the increment below makes it 1, so
                // the next load-more asks for page 1 (rows 11 to 20).
                fragment.pageNumber = 0;
                fragment.adapter.clearItems();
                for (i = 0; i < mItems.size(); i++) {
                    fragment.adapter.addItem(mItems.get(i));
                }
                fragment.layoutManager.scrollToPosition(0);
                fragment.finishRefresh();
                fragment.recyclerView.setRefreshing(false);
            } else if (mode == 2) {
                for (i = 0; i < mItems.size(); i++) {
                    fragment.adapter.addItem(mItems.get(i));
                }
                fragment.finishLoadMore();
            }
            fragment.pageNumber++;
            // Uses page rather than pageNumber, so the toast counts pages from 1: page 0 reports
            // page 1.
            ToastUtils.showToast(fragment.getActivity(), "第" + (page + 1) + "页加载完成");
        }
    }

    @Override
    public void onFailure(int code, String reason) {
        ToastUtils.showToast(fragment.getActivity(), "获取新闻失败: " + reason);
        fragment.finishRefresh();
        // Both are reset whatever the mode, so neither the refresh spinner nor the load-more
        // footer stays active.
        fragment.finishLoadMore();
    }

    @Override
    public void onSuccess(JSONArray jsonArray) {
        handleResult(jsonArray, mode);
    }
}
