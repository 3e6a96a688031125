/*
 * Robolectric tests of the ad request path against the HTTP server started by AppTestCase:
 * wrapping, encoding, extracting and parsing an ad answer, fetching and caching its picture, and
 * the AdStatus a request ends with for a filled ad, an unknown code, the wrong ad type, a missing
 * picture or an unreachable server.
 */
package cn.vallarex.tnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.vallarex.a.result.AdStatus;
import cn.vallarex.ad.model.AdRequest;
import cn.vallarex.ad.model.AdResponse;
import cn.vallarex.ad.util.AdUtils;
import cn.vallarex.ads.core.AdType;
import cn.vallarex.ads.core.DisplayInfo;
import cn.vallarex.ads.core.ImageCache;
import cn.vallarex.ads2.AdRequestTask;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest extends AppTestCase {
    /**
     * A placement code the server fills with a banner, so asking for an interstitial with it
     * fails.
     */
    private static final String BANNER = "N3w3fDIwfDE=";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void initDisplay() {
        // init builds the sizes only on its first call, so repeating it before each test leaves
        // them unchanged.
        DisplayInfo.init(context);
    }

    @After
    public void restoreAdServer() {
        // Puts ad.server back after each test, since one test points it at a second server and
        // then at another address.
        System.setProperty("ad.server", "127.0.0.1:" + server.port());
    }

    /** An ad answer's JSON with every key parseAdResponse reads, but the one left out. */
    private static String adJson(String ad, String picture, String leftOut) throws Exception {
        JSONObject json = new JSONObject();
        for (String key : new String[] {"bg", "tc", "h", "w", "og", "dc", "bc", "ti", "re"}) {
            // Empty strings are enough for the keys the assertions do not look at.
            json.put(key, "");
        }
        // The landing url goes in URL-encoded; the parse test expects getUrl to give it back
        // decoded.
        json.put("ad", ad).put("t", "banner").put("x", "1").put("mt", "inapp").put("pi", picture)
                .put("u", URLEncoder.encode("http://127.0.0.1/landing?ad=" + ad, "UTF-8"))
                .put("ac", "http://127.0.0.1/c?ad=" + ad);
        // Passing "ac" drops the key that becomes getAdCode, which makes parseAdResponse return
        // null.
        json.remove(leftOut);
        return json.toString();
    }

    /** Runs the task as its callers do: the placement code as the request's locale. */
    private AdResponse request(AdType type, String code) {
        AdRequest request = new AdRequest();
        request.setAppId("1");
        request.setPublisherId("1");
        request.setZoneId(code);
        // A one-slot array lets the lambda store the answer, since captured locals must be
        // effectively final.
        AdResponse[] result = new AdResponse[1];
        new AdRequestTask(context, response -> result[0] = response, type).execute(request);
        // The answer reaches the callback on the main looper, so waitUntil keeps idling it until
        // the slot is filled.
        waitUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void adAnswersAreExtractedAndParsed() throws Exception {
        String json = adJson("9001", "http://127.0.0.1/files/a.png", null);
        // Wrapping the JSON in imob tags and encoding it, then extracting, gives the same JSON
        // back.
        assertEquals(json, AdUtils.extractAdContent(AdUtils.encodeText("<imob>" + json + "</imob>")));
        AdResponse ad = AdUtils.parseAdResponse(json);
        assertEquals("banner", ad.getType());
        assertEquals("9001", ad.getAdContent());
        assertEquals("http://127.0.0.1/landing?ad=9001", ad.getUrl());
        assertEquals("http://127.0.0.1/c?ad=9001", ad.getAdCode());

        // Encoded JSON without the imob tags extracts to null, and so does the plain, unencoded
        // tagged text on the next line.
        assertNull(AdUtils.extractAdContent(AdUtils.encodeText(json)));
        assertNull(AdUtils.extractAdContent("<imob>{}</imob>"));
        assertNull(AdUtils.parseAdResponse(adJson("9001", "", "ac")));
    }

    @Test
    public void aFilledAdSucceedsWithItsPictureCached() {
        AdResponse ad = request(AdType.BANNER_AD, BANNER);
        assertEquals(AdStatus.SUCCESS, ad.getAdTracker());
        // getPlacementId is passed as the url and getAdContent as the key; with download false
        // this only finds a file the request already cached.
        String cached = ImageCache.getCachedFile(context, ad.getPlacementId(), ad.getAdContent(), false);
        assertTrue(new File(cached).length() > 0);
    }

    @Test
    public void anUnknownCodeIsNoFillAndTheWrongTypeAnInternalError() {
        assertEquals(AdStatus.NO_FILL, request(AdType.BANNER_AD, "dW5rbm93bg==").getAdTracker());
        assertEquals(AdStatus.INTERNAL_ERROR, request(AdType.INTERSTITIAL_AD, BANNER).getAdTracker());
    }

    @Test
    public void aMissingPictureOrAnUnreachableServerIsANetworkError() throws Exception {
        // The answer names a picture on the main server at a path whose download the test expects
        // to fail.
        String missing = "http://127.0.0.1:" + server.port() + "/files/missing.png";
        byte[] answer = AdUtils.encodeText("<imob>" + adJson("7001", missing, null) + "</imob>")
                .getBytes(StandardCharsets.UTF_8);
        // A second server on a free port answers requests whose path starts with /m with the fixed
        // encoded answer, so the ad JSON is under the test's control.
        HttpServer adServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        adServer.createContext("/m", ex -> {
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        adServer.start();
        try {
            System.setProperty("ad.server", "127.0.0.1:" + adServer.getAddress().getPort());
            assertEquals(AdStatus.NETWORK_ERROR, request(AdType.BANNER_AD, BANNER).getAdTracker());
            // A count of one shows the picture was asked for once and not retried.
            assertEquals(1, server.count("/files/missing.png"));
            // Nothing is left in the cache: ImageCache writes to a .tmp file and renames it only
            // after a complete download.
            assertNull(ImageCache.getCachedFile(context, missing, "7001", false));
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            adServer.stop(0);
        }

        // The same status is expected when the ad server address itself cannot be reached.
        System.setProperty("ad.server", DetailActivityTest.closedPort());
        assertEquals(AdStatus.NETWORK_ERROR, request(AdType.BANNER_AD, BANNER).getAdTracker());
    }
}
