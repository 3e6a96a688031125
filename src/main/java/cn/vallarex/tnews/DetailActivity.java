/*
 * Shows one news item from the intent as HTML in a WebView, places a banner ad above or below it,
 * and lets the user add the item to or remove it from a local favorites table. onCreate loads the
 * content, then the banner, then the favorite state, and bumps the shared MainActivity.adCounter
 * that drives the interstitial. The favorite flag, the row key and the greenDAO objects are kept
 * in fields so the options menu and toggleFavorite share them. invalidateOptionsMenu after each
 * toggle rebuilds the menu from isFavorite.
 */
package cn.vallarex.tnews;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.vallarex.ads.AdRequester;
import cn.vallarex.a.view.BannerAdView;
import cn.vallarex.tnews.bmob.NewsItem;
import cn.vallarex.tnews.greendao.DaoMaster;
import cn.vallarex.tnews.greendao.DaoSession;
import cn.vallarex.tnews.greendao.News;
import cn.vallarex.tnews.greendao.NewsDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 新闻详情界面
 */
public class DetailActivity extends BaseActivity {

    /**
     * True only when the "from" extra equals "main"; callers that omit the extra, such as the
     * favorites list, get false.
     */
    boolean fromMain;
    String from;

    private NewsItem newsItem;
    boolean isFavorite;
    SQLiteDatabase database;
    DaoMaster.DevOpenHelper devOpenHelper;
    DaoMaster daoMaster;
    DaoSession daoSession;
    NewsDao newsDao;
    QueryBuilder<News> favoriteQuery;
    /**
     * Primary key of this item's row in the favorites table, or -1 while the item is not saved;
     * deleteByKey uses it when unfavoriting.
     */
    Long favoriteId;

    AdRequester bannerListener = new DetailBannerListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The "item_data" extra must be present, because every later step reads newsItem without a
        // null check.
        newsItem = (NewsItem) getIntent().getSerializableExtra("item_data");
        from = getIntent().getStringExtra("from");
        fromMain = "main".equals(from);
        isFavorite = false;
        favoriteId = -1L;
        loadContent();
        loadBanner();
        loadFavoriteState();
        // Counts every detail screen opened, whatever the source; MainActivity.onResume shows an
        // interstitial when this reaches a nonzero multiple of three.
        MainActivity.adCounter++;
    }

    private void loadFavoriteState() {
        // Opens the same "news-db" database that FavoriteActivity reads. It is opened writable
        // here because toggleFavorite inserts and deletes, and the helper is closed in onDestroy.
        devOpenHelper = new DaoMaster.DevOpenHelper(this, "news-db", null);
        database = devOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        newsDao = daoSession.getNewsDao();
        favoriteQuery = newsDao.queryBuilder();
        // Matches on the item's remote objectId, not the local key, and stops at the first match,
        // so isFavorite is true whenever at least one row shares this objectId.
        favoriteQuery.where(NewsDao.Properties.ObjectId.eq(newsItem.getObjectId()));
        favoriteQuery.limit(1);
        List<News> favoriteList = favoriteQuery.list();
        if (favoriteList == null || favoriteList.isEmpty()) {
            isFavorite = false;
            return;
        }
        isFavorite = true;
        favoriteId = favoriteList.get(0).getId();
        favoriteList.clear();
    }

    private void loadBanner() {
        RelativeLayout bannerArea = (RelativeLayout) findViewById(R.id.banner_area);
        BannerAdView bannerView = new BannerAdView(this, "1", "N3w3fDIwfDE=");
        bannerView.setAdListener(bannerListener);
        bannerArea.addView(bannerView);
    }

    private void loadContent() {
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        // The content field is rendered as an HTML document, with empty base and history URLs.
        webView.loadDataWithBaseURL("", newsItem.getContent(), "text/html", "UTF-8", "");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(newsItem.getTitle());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        // Chosen from isFavorite on each rebuild: a saved item shows the remove title and icon, an
        // unsaved one shows the add pair.
        int favStrId = isFavorite ? R.string.action_favorite_remove : R.string.action_favorite;
        int favIconId = isFavorite ? R.drawable.ic_action_favorite_remove : R.drawable.ic_action_favorite;
        menu.findItem(R.id.action_favorite).setTitle(favStrId).setIcon(favIconId);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (devOpenHelper != null) {
            devOpenHelper.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();
        switch (id) {
            case R.id.action_favorite:
                toggleFavorite();
                handled = true;
                break;

            // Both branches finish the activity, because BaseActivity also handles home by calling
            // finish.
            case android.R.id.home:
                if (fromMain) {
                    handled = super.onOptionsItemSelected(item);
                } else {
                    finish();
                    handled = true;
                }
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void toggleFavorite() {
        if (isFavorite) {
            // Deletes by the stored key, then flips the flag and rebuilds the menu so the action
            // shows the add state again.
            newsDao.deleteByKey(favoriteId);
            isFavorite = !isFavorite;
            Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
            invalidateOptionsMenu();
        } else {
            // A null key lets greenDAO assign the row id on insert; the id is then read back into
            // favoriteId for a later delete.
            News news = new News(null);
            news.setObjectId(newsItem.getObjectId());
            news.setCreatedAt(newsItem.getCreatedAt());
            news.setUpdatedAt(newsItem.getUpdatedAt());
            news.setContent(newsItem.getContent());
            news.setPublishTime(newsItem.getPublishTime());
            news.setTitle(newsItem.getTitle());
            news.setImage(newsItem.getImage());
            try {
                newsDao.insert(news);
                favoriteId = news.getId();
                isFavorite = !isFavorite;
                Toast.makeText(this, "已成功收藏", Toast.LENGTH_SHORT).show();
                invalidateOptionsMenu();
            } catch (SQLiteConstraintException e) {
                e.printStackTrace();
            }
        }
    }

}
