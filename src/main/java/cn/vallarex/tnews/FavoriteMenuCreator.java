package cn.vallarex.tnews;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.vallarex.ad.util.AdUtils;

class FavoriteMenuCreator implements com.baoyz.swipemenulistview.c_2 {
    final FavoriteActivity activity;

    FavoriteMenuCreator(FavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds one delete item, 80 dp wide on a red background. Its index 0 is what
     * FavoriteMenuItemListener treats as delete.
     */
    @Override
    public void a(com.baoyz.swipemenulistview.a_2 menu) {
        com.baoyz.swipemenulistview.d_2 deleteItem = new com.baoyz.swipemenulistview.d_2(activity.getApplicationContext());
        deleteItem.a(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.b(AdUtils.dipToPx(activity.getApplicationContext(), 80.0F));
        deleteItem.a(R.drawable.ic_bgmenu_delete);
        menu.a(deleteItem);
    }

}
