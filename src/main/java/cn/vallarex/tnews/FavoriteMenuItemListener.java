/*
 * Handles taps on a favorites row's swipe menu: index 0, the delete item, removes that row from
 * the table and refreshes the list.
 */
package cn.vallarex.tnews;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class FavoriteMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final FavoriteActivity activity;

    FavoriteMenuItemListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        boolean isHandled = false;
        switch (index) {
            case 0:
                // The row's adapter id is its primary key; the refresh afterwards drops the
                // deleted row from the visible list.
                activity.newsDao.deleteByKey(activity.adapter.getItemId(position));
                activity.refreshCursor();
                isHandled = true;
                break;
            default:
                break;
        }
        return isHandled;
    }
}
