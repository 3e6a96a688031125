/** Stand-in for SwipeMenuListView's OnMenuItemClickListener: told of a tap on a menu item. */
package com.baoyz.swipemenulistview;

public interface h_2 {
    /**
     * position is the row's, index the item's within the menu.
     */
    boolean a(int position, a_2 menu, int index);
}
