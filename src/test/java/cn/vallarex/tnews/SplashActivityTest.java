package cn.vallarex.tnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestCase {
    /** The ad requests (AsyncTasks), run by the tests when they choose. */
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    /** Main looper time at which the launched splash called show. */
    private long shownAt;

    @Before
    public void holdRequests() {
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    @After
    public void restoreExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    private static void useWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the splash; the later lifecycle steps move the clock, so the time of show is kept. */
    private SplashActivity launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        waitUntil(() -> true);
        shownAt = SystemClock.uptimeMillis();
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** Lets the held ad request run and its answer arrive. */
    private void answerRequest() {
        assertEquals(1, tasks.size());
        tasks.remove().run();
        waitUntil(() -> true);
    }

    private static ViewGroup wrapper(SplashActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.splash_wrapper);
    }

    /** Asserts that MainActivity opens exactly at this main looper time, and the splash finishes then. */
    private static void assertMainOpensAt(SplashActivity activity, long time) {
        advance(time - 1 - SystemClock.uptimeMillis());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.isFinishing());
        advance(1);
        assertMainStarted(activity);
    }

    private static void assertMainStarted(SplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** On Wi-Fi the real-time splash shows its answer (and reports it), then MainActivity opens 3 s later. */
    @Test
    public void wifiShowsRealTimeSplashThenOpensMain() {
        useWifi();
        int impressions = server.count("/t");
        SplashActivity activity = launch();
        answerRequest();
        assertEquals(1, wrapper(activity).getChildCount());
        waitUntil(() -> server.count("/t") == impressions + 1);
        assertMainOpensAt(activity, SystemClock.uptimeMillis() + 3000);
    }

    /** Off Wi-Fi: the first launch has no cached ad and caches the answer; the next shows it. */
    @Test
    public void mobileShowsCachedSplashOnNextLaunch() {
        SplashActivity first = launch();
        assertMainStarted(first);
        assertEquals(0, wrapper(first).getChildCount());
        answerRequest();
        assertTrue(new File(first.getFilesDir(), "cache-splash-response.d").isFile());

        int impressions = server.count("/t");
        SplashActivity second = launch();
        assertEquals(1, wrapper(second).getChildCount());
        waitUntil(() -> server.count("/t") == impressions + 1);
        assertMainOpensAt(second, shownAt + 3000);
        // The refresh answers after the splash ended, and fills the cache again.
        answerRequest();
        assertTrue(new File(second.getFilesDir(), "cache-splash-response.d").isFile());
    }

    /** SplashAdController: an answer after the 3 s deadline ends the splash and shows nothing. */
    @Test
    public void lateRealTimeAnswerShowsNothing() {
        useWifi();
        SplashActivity activity = launch();
        assertMainOpensAt(activity, shownAt + 3000);

        int requests = server.count("/m");
        answerRequest();
        assertEquals(requests + 1, server.count("/m"));
        assertEquals(0, wrapper(activity).getChildCount());
        advance(3000);
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
