/** Stand-in for SwipeMenuListView's SwipeMenu: the items a creator put in one row's menu. */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    final List<d_2> items = new ArrayList<d_2>();

    a_2() {
    }

    public void a(d_2 item) {
        items.add(item);
    }
}
