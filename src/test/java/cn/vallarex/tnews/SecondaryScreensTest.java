/*
 * Covers the contact screen's entries, the home button on each secondary screen, and the feedback
 * form against the shared server's "/classes/Feedback" path. Feedback tests fill the contact and
 * content fields, click submit, then wait for the background save to show an alert dialog or a
 * failure toast. The "bmob.server" system property picks the server, and the @After method points
 * it back after a test sets a closed port. storedFeedback reads back what the server holds, to
 * check the trimmed contact and the content.
 */
package cn.vallarex.tnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondaryScreensTest extends AppTestCase {

    @After
    public void restoreCloud() {
        // Written with an http scheme, unlike the host:port form used for ad.server.
        System.setProperty("bmob.server", "http://127.0.0.1:" + server.port());
    }

    private static FeedbackActivity submit(String contact, String content) {
        // The fields are filled on the fully set-up screen and submit is clicked at once; callers
        // then check toasts and dialogs.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.contact)).setText(contact);
        ((EditText) activity.findViewById(R.id.content)).setText(content);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    private static String storedFeedback() throws Exception {
        // A GET on the same path returns the server's stored feedback as text, which the test
        // searches for JSON fields.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/classes/Feedback").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void contactEntriesOpenTheirScreens() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // The two arrays pair up by index: clicking each entry must start the screen at the same
        // position.
        int[] entries = {R.id.about, R.id.feedback, R.id.check_version};
        Class<?>[] screens = {AboutActivity.class, FeedbackActivity.class, VersionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            contact.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeFinishesEverySecondaryScreen() {
        // DetailActivity appears twice: index 5 gets "from" set to "main" and index 6 gets null,
        // so home is checked with both values.
        Class<?>[] screens = {ContactActivity.class, AboutActivity.class, FeedbackActivity.class,
                VersionActivity.class, FavoriteActivity.class, DetailActivity.class, DetailActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = new Intent().putExtra("item_data", DetailActivityTest.news("news0001"))
                    .putExtra("from", i == 5 ? "main" : null);
            Activity activity = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            // Home must return true and leave each screen finishing; the simple name labels a
            // failure.
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            assertTrue(screens[i].getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void feedbackIsSavedAndTheSuccessDialogClosesTheScreen() throws Exception {
        // The spaces around the contact are gone in what the server stores.
        FeedbackActivity activity = submit(" qq 12345 ", "更多体育新闻");
        Dialog progress = ShadowDialog.getLatestDialog();
        // A ProgressDialog shows during the save and is gone once the alert appears.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(progress.isShowing());
        String stored = storedFeedback();
        assertTrue(stored, stored.contains("\"contacts\":\"qq 12345\"") && stored.contains("\"content\":\"更多体育新闻\""));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the success alert, followed by idling, finishes the screen.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // An empty contact still saves; the test waits for an alert other than the first, and
        // cancelling it also finishes the screen.
        FeedbackActivity again = submit("", "再来一条");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != done);
        assertFalse(again.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void emptyContentIsRefusedAndAFailureIsToasted() throws Exception {
        int posts = server.count("/classes/Feedback");
        // Content made only of spaces counts as empty: a toast appears and no dialog opens.
        submit("qq 1", "   ");
        assertEquals("您似乎忘记填写意见了", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // closedPort returns host:port, so the http prefix makes a URL to a port with no listener;
        // the progress dialog closes, a failure toast appears, and the server's count is
        // unchanged.
        System.setProperty("bmob.server", "http://" + DetailActivityTest.closedPort());
        submit("qq 1", "内容");
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("提交失败, "));
        assertFalse(progress.isShowing());
        assertEquals(posts, server.count("/classes/Feedback"));
    }
}
