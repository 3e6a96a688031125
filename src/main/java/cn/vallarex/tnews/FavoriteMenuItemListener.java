package cn.vallarex.tnews;

import android.support.v4.widget.SimpleCursorAdapter;

class FavoriteMenuItemListener implements com.baoyz.swipemenulistview.h_2 {
    final FavoriteActivity activity;

    FavoriteMenuItemListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * Index 0 deletes the row at position and requeries so the list drops it. Other indexes are
     * reported as unhandled.
     */
    @Override
    public boolean a(int position, com.baoyz.swipemenulistview.a_2 menu, int index) {
        boolean isHandled = false;
        switch (index) {
            case 0:
                SimpleCursorAdapter adapter = activity.adapter;
                activity.newsDao.deleteByKey(Long.valueOf(adapter.getItemId(position)));
                activity.refreshCursor();
                isHandled = true;
                break;
            default:
                break;
        }
        return isHandled;
    }
}
