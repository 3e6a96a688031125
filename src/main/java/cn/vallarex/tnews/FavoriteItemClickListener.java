/*
 * Opens the detail screen for a tapped favorite. It loads the saved row by its key and copies each
 * field into a NewsItem, the type DetailActivity reads from the "item_data" extra.
 */
package cn.vallarex.tnews;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.vallarex.tnews.bmob.NewsItem;
import cn.vallarex.tnews.greendao.News;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteActivity activity;

    FavoriteItemClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id is the adapter's row id, which is the News primary key. No "from" extra is set, so
        // DetailActivity treats this screen as not being the main one.
        News news = activity.newsDao.load(id);
        NewsItem newsItem = new NewsItem();
        newsItem.setObjectId(news.getObjectId());
        newsItem.setUpdatedAt(news.getUpdatedAt());
        newsItem.setCreatedAt(news.getCreatedAt());
        newsItem.setTitle(news.getTitle());
        newsItem.setPublishTime(news.getPublishTime());
        newsItem.setContent(news.getContent());
        newsItem.setImage(news.getImage());
        Intent intent = new Intent();
        intent.setClass(activity, DetailActivity.class);
        intent.putExtra("item_data", newsItem);
        activity.startActivity(intent);
    }
}
