/*
 * Drives DetailActivity under Robolectric. Each test builds the screen from an Intent carrying a
 * NewsItem under "item_data" and a "from" extra, then checks the WebView content, the favorite
 * menu item against the local "news-db" table, and the banner ad's show, swap, failure and click
 * paths. Ad requests run as AsyncTasks on a per-test cached pool. The tests follow progress
 * through the shared server's per-path request counts, the "DetailActivity" log tag and the clock
 * moved by advance. The "ad.server" system property points ads at that server or at a closed port,
 * and teardown points it back and waits for pending ad tasks.
 */
package cn.vallarex.tnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.vallarex.a.view.AdClickListener;
import cn.vallarex.a.view.BannerAdView;
import cn.vallarex.a.view.BannerView;
import cn.vallarex.ad.util.AdUtils;
import cn.vallarex.tnews.bmob.NewsItem;
import cn.vallarex.tnews.greendao.DaoMaster;

import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends AppTestCase {
    /**
     * A cached pool creates threads on demand, so several ad requests in one test can be in flight
     * at once; it is shut down after each test, so each test gets a new one.
     */
    private final ExecutorService adTasks = Executors.newCachedThreadPool();

    @Before
    public void runAdTasksOnOwnPool() {
        // Sends AsyncTask execution to the pool above in place of the default executor, so ad
        // requests run on real threads while the test waits or moves the clock.
        ShadowPausedAsyncTask.overrideExecutor(adTasks);
    }

    /** No ad request of this test is left to answer into the next one. */
    @After
    public void finishAdTasks() throws Exception {
        // Undoes any closed port a test has set, so the next test's ad requests reach the server
        // again.
        restoreAdServer();
        // shutdown lets queued tasks finish but accepts no new ones; the wait is capped at ten
        // seconds and its boolean result is ignored, so a task still running after that goes
        // unreported.
        adTasks.shutdown();
        adTasks.awaitTermination(10, TimeUnit.SECONDS);
    }

    private static void restoreAdServer() {
        // Written as host:port with no scheme, the same form closedPort returns.
        System.setProperty("ad.server", "127.0.0.1:" + server.port());
    }

    /**
     * The title and HTML body embed the id, e.g. news("news0001") gives title "Title news0001" and
     * content "<p>Body of news0001</p>", which the first test asserts; the duplicate-save test
     * uses one id in two screens.
     */
    static NewsItem news(String id) {
        NewsItem item = new NewsItem();
        item.setObjectId(id);
        item.setCreatedAt("2016-03-01 08:00:00");
        item.setUpdatedAt("2016-03-01 08:00:00");
        item.setTitle("Title " + id);
        item.setPublishTime("2016-03-01 08:00");
        item.setContent("<p>Body of " + id + "</p>");
        item.setImage("news_red.png");
        return item;
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the returned activity is fully
     * shown; the item goes in as a Serializable extra.
     */
    static DetailActivity open(NewsItem item, String from) {
        Intent intent = new Intent().putExtra("item_data", item).putExtra("from", from);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static BannerAdView banner(DetailActivity activity) {
        // Takes the first child of the banner_area container and casts it, so any other kind of
        // first child there throws ClassCastException.
        return (BannerAdView) ((ViewGroup) activity.findViewById(R.id.banner_area)).getChildAt(0);
    }

    private static long logs(String prefix) {
        // Counts messages under the "DetailActivity" tag that start with the prefix, so
        // "onBannerLoadFailed NETWORK_ERROR" also matches failure lines that carry more text after
        // it.
        return ShadowLog.getLogsForTag("DetailActivity").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    private static String favoriteTitle(DetailActivity activity) {
        // Pending main looper work runs first, so the action bar shows the latest favorite change
        // before the item's content description is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow().getDecorView().findViewById(R.id.action_favorite).getContentDescription().toString();
    }

    private static int rows(DetailActivity activity) {
        // Opens a separate DaoMaster on the "news-db" database and counts the rows of the news
        // table.
        return (int) new DaoMaster(new DaoMaster.DevOpenHelper(activity, "news-db", null).getReadableDatabase())
                .newSession().getNewsDao().count();
    }

    static String closedPort() throws Exception {
        // Binding port 0 lets the system pick a free port; the socket closes on return, leaving
        // that port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "127.0.0.1:" + socket.getLocalPort();
        }
    }

    private static BannerAdView shownBanner(DetailActivity activity) {
        // Polls until the banner is VISIBLE, then looks it up again and returns it.
        waitUntil(() -> banner(activity).getVisibility() == View.VISIBLE);
        return banner(activity);
    }

    @Test
    public void detailShowsContentTitleAndBanner() {
        DetailActivity activity = open(news("news0001"), "main");
        WebView web = activity.findViewById(R.id.web_view);
        // The body is loaded through loadDataWithBaseURL, so the shadow's last such call holds
        // both the HTML and its MIME type.
        assertEquals("<p>Body of news0001</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(web).getLastLoadDataWithBaseURL().mimeType);
        assertEquals("Title news0001", activity.getActionBar().getTitle());
        assertNotNull(banner(activity));
        assertFalse(new BannerView(activity, null, 50, 320).isImageReady());
    }

    @Test
    public void favoriteItemSavesAndRemovesTheNews() {
        DetailActivity activity = open(news("news0002"), "main");
        // Before any tap the favorite item shows the unsaved label.
        assertEquals("收藏", favoriteTitle(activity));
        // The first tap saves the item, and the toast, the label and a row count of one must all
        // follow.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        assertEquals("已成功收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("取消收藏", favoriteTitle(activity));
        assertEquals(1, rows(activity));
        // A second tap on the same screen deletes the row and restores the unsaved label.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", favoriteTitle(activity));
        assertEquals(0, rows(activity));
    }

    @Test
    public void secondSaveOfTheSameNewsFailsOnUniqueObjectId() {
        DetailActivity first = open(news("news0003"), "main");
        // The second screen for the same objectId gets a null "from" extra.
        DetailActivity second = open(news("news0003"), null);
        first.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        assertEquals(1, ShadowToast.shownToastCount());
        // The second save adds no toast, leaves that screen's label unsaved, and the table stays
        // at one row.
        second.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("收藏", favoriteTitle(second));
        assertEquals(1, rows(second));
    }

    @Test
    public void bannerShowsThenSwapsInAFreshAdOnTheCycle() {
        // Baselines are taken because the shared server keeps counting across tests.
        int impressions = server.count("/t");
        int fetches = server.count("/m");
        BannerAdView banner = shownBanner(open(news("news0004"), "main"));
        View first = banner.getChildAt(0);
        assertEquals(1, banner.getChildCount());
        assertNotNull(((ImageView) ((ViewGroup) first).getChildAt(0)).getDrawable());
        // The /t count must grow by at least one once the first ad shows, while the /m count has
        // grown by exactly one.
        waitUntil(() -> server.count("/t") >= impressions + 1);
        assertEquals(fetches + 1, server.count("/m"));

        // Index 0 records when a child was added and index 1 when one was removed; arrays let the
        // anonymous listener store values the test reads.
        long[] addedRemovedAt = new long[2];
        View[] removed = new View[1];
        banner.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                addedRemovedAt[0] = SystemClock.uptimeMillis();
            }

            public void onChildViewRemoved(View parent, View child) {
                addedRemovedAt[1] = SystemClock.uptimeMillis();
                removed[0] = child;
            }
        });
        // Moving the clock 20000 ms reaches the next cycle; the wait holds until a second
        // onBannerAdReturned line is logged, and /m has grown by two.
        advance(20000);
        waitUntil(() -> logs("onBannerAdReturned") == 2);
        assertEquals(fetches + 2, server.count("/m"));
        // A further 11500 ms completes the swap: the first view is the one removed, at least 600
        // ms after the new one was added, and one child remains.
        advance(11500);
        assertSame(first, removed[0]);
        assertTrue(addedRemovedAt[1] - addedRemovedAt[0] >= 600);
        assertEquals(1, banner.getChildCount());
        assertNotSame(first, banner.getChildAt(0));
        waitUntil(() -> server.count("/t") >= impressions + 2);
    }

    @Test
    public void bannerFailuresHideItAndReachTheListener() throws Exception {
        // With ads pointed at a closed port the first request fails, a NETWORK_ERROR line is
        // logged and the banner is GONE.
        System.setProperty("ad.server", closedPort());
        DetailActivity activity = open(news("news0005"), "main");
        BannerAdView banner = banner(activity);
        waitUntil(() -> logs("onBannerLoadFailed NETWORK_ERROR") > 0);
        assertEquals(View.GONE, banner.getVisibility());

        // Once restored, the cycle 20000 ms later returns an ad, and 10000 ms more brings the
        // banner back to VISIBLE.
        restoreAdServer();
        advance(20000);
        waitUntil(() -> logs("onBannerAdReturned") == 1);
        advance(10000);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Taken now so the later failure can be shown to add exactly one dismiss line.
        long dismissals = logs("onBannerAdDismiss");

        // A failure while an ad is showing hides the banner again and logs one onBannerAdDismiss.
        System.setProperty("ad.server", closedPort());
        long failures = logs("onBannerLoadFailed NETWORK_ERROR");
        advance(20000);
        waitUntil(() -> logs("onBannerLoadFailed NETWORK_ERROR") > failures);
        advance(10000);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(dismissals + 1, logs("onBannerAdDismiss"));
    }

    @Test
    public void bannerTapOpensTheInAppBrowser() {
        DetailActivity activity = open(news("news0006"), "main");
        View ad = shownBanner(activity).getChildAt(0);
        advance(700); // the click is bound when the show animation ends
        // A DOWN then CANCEL must not count as a click; only the DOWN and UP pair after it does,
        // so exactly one onBannerClick is logged.
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logs("onBannerClick"));
        assertEquals(1, logs("onBannerLandingPageOpen"));

        // The landing page is a Dialog whose views have plain numeric ids: id 2 is the toolbar,
        // and its parent holds the WebView at index 1.
        Dialog browser = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) browser.findViewById(2).getParent();
        ViewGroup toolbar = browser.findViewById(2);
        WebView web = (WebView) content.getChildAt(1);
        String clickUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(clickUrl, clickUrl.startsWith("http://127.0.0.1:" + server.port() + "/c?"));
        // The query after '?' is decoded with AdUtils.decodeText and must carry Build.MODEL and
        // Build.MANUFACTURER as the mo and mb parameters.
        String query = AdUtils.decodeText(clickUrl.substring(clickUrl.indexOf('?') + 1));
        assertTrue(query, query.contains("&mo=" + Build.MODEL + "&mb=" + Build.MANUFACTURER + "&"));

        // onPageFinished is called by hand because the shadow WebView loads nothing; toolbar child
        // 2 then reloads once, and child 3 starts an ACTION_VIEW Intent for the same URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, clickUrl);
        toolbar.getChildAt(2).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        toolbar.getChildAt(3).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertEquals(clickUrl, share.getDataString());

        // Child 4 closes the dialog after a delay: it is still showing, with no close logged,
        // until 600 ms pass.
        toolbar.getChildAt(4).performClick();
        assertTrue(browser.isShowing());
        assertEquals(0, logs("onBannerLandingPageClose"));
        advance(600);
        assertFalse(browser.isShowing());
        assertEquals(1, logs("onBannerLandingPageClose"));
    }

    @Test
    public void interstitialTapOpensTheOutsideBrowser() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Once the interstitial is ready, setting adCounter to 3 and then pausing and resuming
        // shows it as a dialog.
        waitUntil(() -> main.get().interstitialAd.isReady());
        MainActivity.adCounter = 3;
        main.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The view with id 2 in that dialog starts an ACTION_VIEW Intent to the server's /c URL.
        dialog.findViewById(2).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("http://127.0.0.1:" + server.port() + "/c?"));
    }

    @Test
    public void smsTargetStartsItsIntentAndReportsTheClick() {
        DetailActivity activity = open(news("news0007"), "main");
        int clicks = server.count("/c");
        // The query is encoded with AdUtils.encodeText, the form the banner test decodes.
        String clickUrl = "http://127.0.0.1:" + server.port() + "/c?" + AdUtils.encodeText("ad=9001&u=sms");
        // The listener is built by hand with an sms target; clicking it must start ACTION_SENDTO
        // to "smsto:10086" with "hello" as the sms_body extra, and report the click to /c.
        new AdClickListener(activity, clickUrl, "sms://10086/hello", "inapp", new Handler(Looper.getMainLooper()))
                .onClick(banner(activity));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:10086", intent.getDataString());
        assertEquals("hello", intent.getStringExtra("sms_body"));
        // The /c count is compared exactly, so a second report of the same click would never
        // satisfy the wait.
        waitUntil(() -> server.count("/c") == clicks + 1);
    }
}
