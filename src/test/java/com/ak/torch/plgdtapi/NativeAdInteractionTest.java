/*
 * Drives show, click and video events on a loaded native ad and checks, through AdServer.REQUESTS,
 * which tracking links each event hits and what gets filled into them.
 */
package com.ak.torch.plgdtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.widget.FrameLayout;

import com.ak.torch.base.bean.TorchImplBean;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.plgdtapi.loader.GdtNativeAdRequest;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import adserver.AdServer;

public class NativeAdInteractionTest extends ServerCase {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout view = new FrameLayout(activity);

    private TorchNativeAd load(String pos, JSONObject json) throws Exception {
        serve(pos, json);
        Capture<List<TorchNativeAd>> loaded = new Capture<>();
        new GdtNativeAdRequest(space(pos, 4, null), loaded).request();
        // Clearing after the load drops the POST, so REQUESTS then holds only what the
        // interactions send.
        AdServer.REQUESTS.clear();
        return loaded.data.get(0);
    }

    private int hits(String prefix) {
        int count = 0;
        for (String line : AdServer.REQUESTS) {
            count += line.startsWith(prefix) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void showAndClickReachTheAdsLinks() throws Exception {
        TorchNativeAd ad = load("6001", ad("i1", "Image"));
        ad.onAdShowed(view);
        ad.onAdShowed(view);
        // The second onAdShowed sent no second impression.
        assertEquals(1, hits("GET /imp?ad=i1"));
        ad.onAdClick(activity, view, new Point(7, 8), new Point(9, 9));
        // __DOWN_X__ in the click link becomes 7, the x of the first Point, while the encoded dst
        // stays as served.
        assertEquals(List.of("GET /imp?ad=i1", "GET /click?ad=i1&x=7&dst=https%3A%2F%2Fland.test%2Fi1"), AdServer.REQUESTS);
        TorchImplBean bean = ad.getINativeAdapter().getTorchImplBean();
        // The click reply's clickid replaces __CLICK_ID__ in the stored conversion link, and its
        // dstlink becomes the landing url that opens as an ACTION_VIEW intent.
        String conversion = bean.getJson().getString("conversion_link");
        assertFalse(conversion.contains("__CLICK_ID__"));
        assertTrue(conversion.length() > (base + "/conv?click=").length());
        assertEquals("https://land.test/i1", bean.getAdInfo().getLandingInfo().url);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://land.test/i1", opened.getDataString());
        // A later click, even with null points, sends no second click report.
        ad.onAdClick(activity, view, null, null);
        assertEquals(1, hits("GET /click"));
    }

    @Test
    public void videoAdReportsShowOnFirstPlayAndThePlayedSpans() throws Exception {
        TorchNativeAd ad = load("6002", ad("v1", "Video").put("video_url", base + "/video/v1.mp4"));
        ad.onAdShowed(view);
        // For a video ad onAdShowed sends no impression; the first 81 sends it and the second 81
        // sends none.
        assertEquals(0, hits("GET /imp"));
        ad.onVideoChanged(view, 81, 0);
        // Times are in ms and reported in whole seconds, so 12500 gives begin=12 and 20000 end=20;
        // the replay after the second 81 starts at 0 and reports play_type 3 instead of 2.
        ad.onVideoChanged(view, 83, 12500);
        ad.onVideoChanged(view, 85, 20000);
        ad.onVideoChanged(view, 81, 0);
        ad.onVideoChanged(view, 85, 5000);
        assertEquals(List.of("GET /imp?ad=v1",
                "GET /video_view?ad=v1&begin=12&end=20&play_type=2&state=85",
                "GET /video_view?ad=v1&begin=0&end=5&play_type=3&state=85"), AdServer.REQUESTS);
    }

    @Test
    public void clickWhoseReportFailsStillOpensTheLandingUrl() throws Exception {
        // Nothing listens on that port, so the click report fails, and the click then opens the
        // click link itself since no dstlink came back.
        String clickLink = "http://127.0.0.1:" + closedPort() + "/click?dst=x";
        TorchNativeAd ad = load("6003", ad("f1", "Failing").put("click_link", clickLink));
        ad.onAdClick(activity, view, null, null);
        assertEquals(clickLink, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
