/*
 * Builds the swipe menu for each favorites row: a single delete item with a fixed background
 * color, an icon and a width of 80 dp converted to pixels.
 */
package cn.vallarex.tnews;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.vallarex.ad.util.AdUtils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

class FavoriteMenuCreator implements SwipeMenuCreator {
    final FavoriteActivity activity;

    FavoriteMenuCreator(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(AdUtils.dipToPx(activity.getApplicationContext(), 80.0F));
        deleteItem.setIcon(R.drawable.ic_bgmenu_delete);
        // As the only item it has index 0, the index that FavoriteMenuItemListener treats as
        // delete.
        menu.addMenuItem(deleteItem);
    }

}
