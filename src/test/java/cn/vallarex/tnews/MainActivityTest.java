package cn.vallarex.tnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallarex.tnews.main.NewsListAdapter;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {
    private static final String NEWS = "/classes/NewsData";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /** Main looper time of onCreate; the later lifecycle steps move the clock. */
    private long createdAt;

    /** The ad requests (AsyncTasks), held so that none answers after its test. */
    private final Deque<Runnable> tasks = new ArrayDeque<>();

    @Before
    public void holdRequests() {
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    @After
    public void restoreExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    private static void restoreCloud() {
        System.setProperty("bmob.server", "http://127.0.0.1:" + server.port());
    }

    /** Lets the latest ad request run and its answer arrive. */
    private void answerLastRequest() {
        tasks.removeLast().run();
        waitUntil(() -> true);
    }

    /** Starts MainActivity from the Intent SplashActivity sends. */
    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        createdAt = SystemClock.uptimeMillis();
        activity = controller.start().postCreate(null).resume().visible().get();
    }

    private void startWithFirstPage() {
        start();
        advanceTo(createdAt + 500);
        waitForToast("第1页加载完成");
    }

    private static void advanceTo(long time) {
        advance(time - SystemClock.uptimeMillis());
    }

    /** Runs the action, then waits for a toast starting with this text. */
    private static void toastAfter(Runnable action, String text) {
        ShadowToast.reset();
        action.run();
        waitForToast(text);
    }

    private static void waitForToast(String text) {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith(text));
    }

    private UltimateRecyclerView newsView() {
        return (UltimateRecyclerView) find(activity.getWindow().getDecorView(), UltimateRecyclerView.class);
    }

    private RecyclerView list() {
        return (RecyclerView) find(newsView(), RecyclerView.class);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int items() {
        return ((NewsListAdapter) list().getAdapter()).getAdapterItemCount();
    }

    private void scrollTo(int position) {
        list().scrollToPosition(position);
        waitUntil(() -> true);
    }

    /** Scrolls away from the end, then to the last row, once load-more is back after a page. */
    private void reachEnd() {
        advance(100);
        scrollTo(0);
        scrollTo(list().getAdapter().getItemCount() - 1);
    }

    /** A pull down at the top of the list, past the touch slop. */
    private void pull() {
        scrollTo(0);
        View view = newsView();
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 20 + slop + 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 20 + slop + 20, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Page 0 loads 500 ms after start: 10 rows, newest first, with title, time and image. */
    @Test
    public void firstPageLoadsAfterHalfASecond() {
        int requests = server.count(NEWS);
        start();
        advanceTo(createdAt + 499);
        assertEquals(requests, server.count(NEWS));
        advance(1);
        waitForToast("第1页加载完成");
        assertEquals(10, items());
        View first = list().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("夜市经济带动周边商圈消费", text(first, R.id.news_title));
        assertEquals("2016-03-07 08:48", text(first, R.id.news_time));
        assertNotNull(((ImageView) first.findViewById(R.id.news_image)).getDrawable());
        assertEquals("手机应用适老化改造持续推进",
                text(list().findViewHolderForAdapterPosition(1).itemView, R.id.news_title));
    }

    /** A pull down at the top reloads page 0 and replaces the list. */
    @Test
    public void pullToRefreshReplacesList() {
        startWithFirstPage();
        toastAfter(this::reachEnd, "第2页加载完成");
        assertEquals(20, items());
        toastAfter(this::pull, "第1页加载完成");
        assertEquals(10, items());
    }

    /** Load-more appends pages; an empty page toasts, and the next reach asks again. */
    @Test
    public void loadMoreAppendsUntilEmptyPageThenAsksAgain() {
        startWithFirstPage();
        toastAfter(this::reachEnd, "第2页加载完成");
        assertEquals(20, items());
        toastAfter(this::reachEnd, "第3页加载完成");
        assertEquals(25, items());
        toastAfter(this::reachEnd, "没有更多数据");
        assertEquals(25, items());
        int requests = server.count(NEWS);
        toastAfter(this::reachEnd, "没有更多数据");
        assertEquals(requests + 1, server.count(NEWS));
        assertEquals(25, items());
    }

    /** NewsFindCallback failure: load-more and refresh toast it; the refresh state ends. */
    @Test
    public void unreachableCloudToastsInBothModes() throws IOException {
        startWithFirstPage();
        System.setProperty("bmob.server", "http://127.0.0.1:" + closedPort());
        try {
            toastAfter(this::reachEnd, "获取新闻失败: ");
            toastAfter(this::pull, "获取新闻失败: ");
        } finally {
            restoreCloud();
        }
        // A refresh still under way would ignore this pull.
        toastAfter(this::pull, "第1页加载完成");
        assertEquals(10, items());
    }

    private static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private boolean menuShown() {
        return activity.findViewById(R.id.all).isShown();
    }

    private void toggleMenu() {
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    }

    /** Home toggles the menu, back closes it first, its entries open screens after 50 ms. */
    @Test
    public void slidingMenu() {
        start();
        toggleMenu();
        assertTrue(menuShown());
        toggleMenu();
        assertFalse(menuShown());

        toggleMenu();
        activity.onBackPressed();
        assertFalse(menuShown());
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        assertOpens(R.id.local_favorite, FavoriteActivity.class);
        assertOpens(R.id.menu_contact, ContactActivity.class);
        toggleMenu();
        activity.findViewById(R.id.all).performClick();
        assertFalse(menuShown());
        advance(100);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void assertOpens(int item, Class<?> screen) {
        toggleMenu();
        activity.findViewById(item).performClick();
        assertFalse(menuShown());
        advance(49);
        assertNull(shadowOf(activity).getNextStartedActivity());
        advance(1);
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** One back toasts; a second within 1 s exits; a slower second back toasts again. */
    @Test
    public void backTwiceWithinASecondExits() {
        startWithFirstPage();
        // The clock starts near 0 here; past 1 s, the first back is not taken for a second one.
        advance(500);
        ShadowToast.reset();
        String hint = activity.getString(R.string.got_back_press);
        activity.onBackPressed();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        advance(1001);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        advance(1000);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Opens the detail of the first row three times while MainActivity is paused, then returns. */
    private void viewThreeDetailsAndReturn() {
        controller.pause();
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 3; i++) {
            Robolectric.buildActivity(DetailActivity.class, detail).setup();
        }
        controller.resume();
    }

    /** The interstitial loads at start and shows on the return after the third detail. */
    @Test
    public void interstitialShowsAfterThirdDetailAndCloses() {
        startWithFirstPage();
        assertEquals(1, tasks.size());
        answerLastRequest();
        assertTrue(activity.interstitialAd.isReady());
        viewThreeDetailsAndReturn();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(3).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Still loading at that moment, it toasts and loads again; cancel dismisses the ad. */
    @Test
    public void interstitialNotReadyReloadsAndCancelDismisses() {
        startWithFirstPage();
        toastAfter(this::viewThreeDetailsAndReturn, "onInterstitial not ready");
        assertNull(ShadowDialog.getLatestDialog());
        // The latest request is the new load (else a detail's banner request).
        answerLastRequest();
        assertTrue(activity.interstitialAd.isReady());

        viewThreeDetailsAndReturn();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        advance(10);
        assertFalse(dialog.isShowing());
        assertFalse(activity.interstitialAd.isReady());
    }

    /** InterstitialAd.destroy drops a ready ad and shows nothing. */
    @Test
    public void destroyedInterstitialIsNotShown() {
        start();
        answerLastRequest();
        activity.interstitialAd.destroy();
        assertFalse(activity.interstitialAd.isReady());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static List<String> analytics() {
        return ShadowLog.getLogsForTag("Analytics").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Resume and pause reach the analytics stand-in from the activity and the fragment. */
    @Test
    public void resumeAndPauseReachAnalytics() {
        start();
        assertTrue(analytics().containsAll(List.of("onResume MainActivity", "onPageStart NewsList")));
        controller.pause();
        assertTrue(analytics().containsAll(List.of("onPause MainActivity", "onPageEnd NewsList")));
    }
}
