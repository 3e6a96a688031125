/*
 * Lists the locally saved favorites from the "news-db" table in a swipe-menu list, showing the
 * title and publish time of each row. The adapter starts with no cursor. refreshCursor runs on
 * every resume and after each swipe delete: it closes the old cursor and queries the whole table
 * again, so changes made on the detail screen appear on return. The row ids from the cursor's _id
 * column are the keys that the item click and swipe menu listeners pass to newsDao.
 */
package cn.vallarex.tnews;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;

import cn.vallarex.tnews.greendao.DaoMaster;
import cn.vallarex.tnews.greendao.DaoSession;
import cn.vallarex.tnews.greendao.NewsDao;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * 收藏列表界面
 */
public class FavoriteActivity extends BaseActivity {

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase database;

    /**
     * Current query result: null until the first onResume, then replaced and closed on each
     * refresh.
     */
    private Cursor cursor;

    /**
     * Package-private so the click and menu listeners can load and delete rows.
     */
    NewsDao newsDao;
    SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news_list);

        SwipeMenuListView listView = (SwipeMenuListView) findViewById(R.id.list_view);
        listView.setEmptyView(getLayoutInflater().inflate(R.layout.empty_news_list, null));

        database = new DaoMaster.DevOpenHelper(this, "news-db", null).getReadableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        newsDao = daoSession.getNewsDao();


        String[] from = {NewsDao.Properties.Title.columnName, NewsDao.Properties.PublishTime.columnName};
        int[] to = {android.R.id.text1, android.R.id.text2};
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor, from, to, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));

        listView.setMenuCreator(new FavoriteMenuCreator(this));
        listView.setOnMenuItemClickListener(new FavoriteMenuItemListener(this));

        listView.setEmptyView(findViewById(android.R.id.empty));
    }


    final void refreshCursor() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        // No selection and no ordering, so every saved row is listed in whatever order SQLite
        // returns.
        cursor = database.query(newsDao.getTablename(), newsDao.getAllColumns(), null, null, null, null, null);
        if (adapter != null) {
            // The old cursor is already closed above, so neither call leaves it open.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                adapter.swapCursor(cursor);
            } else {
                adapter.changeCursor(cursor);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCursor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the cursor before the database it came from.
        if (cursor != null) {
            cursor.close();
        }
        database.close();
    }


}
