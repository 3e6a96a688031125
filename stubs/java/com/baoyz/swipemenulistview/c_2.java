/** Stand-in for SwipeMenuListView's SwipeMenuCreator: fills a row's menu. */
package com.baoyz.swipemenulistview;

public interface c_2 {
    void a(a_2 menu);
}
