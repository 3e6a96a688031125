/*
 * Tests FavoriteActivity over the "news-db" database that the detail screen also writes. Setup
 * inserts two News rows, news0001 and news0002, straight through greenDAO, then builds the screen
 * and idles the main looper so the ListView has laid out its rows. Tests read rows by child index,
 * open the detail through an item click, and delete through a swipe menu held as the second child
 * of each row view. A removal made in DetailActivity while the list is paused shows up after
 * resume.
 */
package cn.vallarex.tnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.vallarex.tnews.bmob.NewsItem;
import cn.vallarex.tnews.greendao.DaoMaster;
import cn.vallarex.tnews.greendao.News;
import cn.vallarex.tnews.greendao.NewsDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest extends AppTestCase {
    private ActivityController<FavoriteActivity> controller;
    private ListView list;

    @Before
    public void saveTwoAndOpenFavorites() {
        NewsDao dao = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "news-db", null)
                .getWritableDatabase()).newSession().getNewsDao();
        for (int i = 1; i <= 2; i++) {
            // The null key lets the database assign one; the loop index goes into the publish
            // time, giving "2016-03-01 08:00" and "2016-03-02 08:00", and the last field is left
            // null.
            dao.insert(new News(null, "news000" + i, "2016-03-01 08:00:00", "2016-03-01 08:00:00", "Title " + i,
                    "2016-03-0" + i + " 08:00", "<p>Body " + i + "</p>", null));
        }
        controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
        list = controller.get().findViewById(R.id.list_view);
        // Queued main looper work, such as the list layout, runs before tests read the children.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void swipeLeft(int row) {
        View view = list.getChildAt(row);
        // The gesture starts at the row's mid-height, 10 px in from the list's right edge.
        float y = view.getTop() + view.getHeight() / 2f;
        float x = list.getWidth() - 10;
        // DOWN, a MOVE 200 px to the left at 10 ms, then UP at 20 ms: a horizontal drag that the
        // next test expects to open the row's menu.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x - 200, y, 0));
    }

    /** The delete item of a row's swipe menu, or null while the menu is hidden. */
    private View deleteItem(int row) {
        ViewGroup rowView = (ViewGroup) list.getChildAt(row);
        // A row with no second child, or with that child not VISIBLE, has no open menu; otherwise
        // the delete item is the menu's first child.
        if (rowView.getChildCount() < 2 || rowView.getChildAt(1).getVisibility() != View.VISIBLE) {
            return null;
        }
        return ((ViewGroup) rowView.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void listsSavedNewsAndTapOpensTheDetail() {
        assertEquals(2, list.getChildCount());
        assertEquals("Title 1", text(0, android.R.id.text1));
        assertEquals("2016-03-01 08:00", text(0, android.R.id.text2));
        assertEquals("Title 2", text(1, android.R.id.text1));

        // Position 1 is the second row, so the Intent carries news0002 with its body.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        NewsItem item = (NewsItem) intent.getSerializableExtra("item_data");
        assertEquals("news0002", item.getObjectId());
        assertEquals("<p>Body 2</p>", item.getContent());

        // removed in the detail screen, gone from the list on the return
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The list is paused before the detail removes the favorite and resumed after, as on
        // leaving and returning; idling then leaves one row.
        controller.pause();
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        controller.resume();
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Title 1", text(0, android.R.id.text1));
    }

    @Test
    public void swipeLeftShowsDeleteThatRemovesTheRowUntilTheEmptyViewShows() {
        View empty = controller.get().findViewById(android.R.id.empty);
        assertEquals(View.GONE, empty.getVisibility());
        // Before any swipe the first row has no visible delete item.
        assertNull(deleteItem(0));
        swipeLeft(0);
        deleteItem(0).performClick();
        idle();
        // Deleting the first row moves Title 2 up to index 0.
        assertEquals(1, list.getChildCount());
        assertEquals("Title 2", text(0, android.R.id.text1));

        swipeLeft(0);
        deleteItem(0).performClick();
        idle();
        // After the last delete the adapter count is read instead of child views, and the empty
        // view turns VISIBLE.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
