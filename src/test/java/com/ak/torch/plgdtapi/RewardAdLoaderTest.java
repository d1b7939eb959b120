/*
 * Loads one reward ad per position with requestMode 1 and records every listener callback in
 * events, checking that the video downloads during the load, that show plays and reports it, and
 * how a missing or undownloadable video fails.
 */
package com.ak.torch.plgdtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.ak.torch.base.ad.RewardAd;
import com.ak.torch.base.listener.TorchAdRewardListener;
import com.ak.torch.core.loader.view.reward.RewardAdResult;
import com.ak.torch.core.request.RequestCallback;
import com.ak.torch.plgdtapi.loader.GdtRewardAdLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import adserver.AdServer;

public class RewardAdLoaderTest extends ServerCase {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private RewardAd rewardAd;
    private int failure;

    /** Loads the position; the app sets its reward listener as soon as the ad arrives. */
    private GdtRewardAdLoader load(String pos, JSONObject json) throws Exception {
        serve(pos, json);
        GdtRewardAdLoader loader = new GdtRewardAdLoader(space(pos, 1, null), activity, new RequestCallback<RewardAdResult>() {
            @Override
            public void onSuccess(Result<RewardAdResult> result) {
                // The listener is set inside onSuccess, yet events still start with cached, so the
                // cached callback arrives after onSuccess has set it.
                rewardAd = result.data.rewardAd;
                rewardAd.setRewardAdListener(new Recorder());
            }

            @Override
            public void onFailure(int errCode, String errorMsg) {
                // failure stays 0 unless this runs, and then rewardAd stays null.
                failure = errCode;
            }
        });
        loader.request();
        return loader;
    }

    private JSONObject videoAd(String id, String videoUrl) throws Exception {
        // video_duration 15 is what the later video_view report gives as end.
        return ad(id, "Reward").put("video_url", videoUrl).put("crt_type", 20).put("video_duration", 15);
    }

    @Test
    public void loadsCachesAndPlaysTheVideo() throws Exception {
        load("5001", videoAd("r1", base + "/video/r1.mp4"));
        assertTrue(rewardAd.isReady());
        assertTrue(AdServer.REQUESTS.contains("GET /video/r1.mp4"));
        AdServer.REQUESTS.clear();
        // show runs through show, finished, reward and close before returning, sending the
        // impression and a 0 to 15 span with play_type 1, after which the ad reports not ready.
        rewardAd.show();
        assertEquals(List.of("cached", "show", "finished", "reward", "close"), events);
        assertEquals(List.of("GET /imp?ad=r1", "GET /video_view?ad=r1&begin=0&end=15&play_type=1&state=85"), AdServer.REQUESTS);
        assertFalse(rewardAd.isReady());
    }

    @Test
    public void loadFailsWithoutAVideoOrItsDownload() throws Exception {
        // An ad without video_url fails the load with 11000005, and onSuccess never runs.
        load("5002", ad("n1", "No video"));
        assertNull(rewardAd);
        assertEquals(11000005, failure);
        // When the video download fails the load still succeeds, but the listener gets
        // onAdLoadFailed 11000006 instead of cached and the ad is not ready.
        load("5003", videoAd("d1", "http://127.0.0.1:" + closedPort() + "/video/d1.mp4"));
        assertFalse(rewardAd.isReady());
        assertEquals(List.of("failed 11000006"), events);
    }

    @Test
    public void confirmedClickReachesTheAdAndTheListener() throws Exception {
        GdtRewardAdLoader loader = load("5004", videoAd("c1", base + "/video/c1.mp4"));
        // A click through the loader reaches both the ad's click link, with x=1, and the
        // listener's onAdClick.
        loader.onAdClick(activity, new View(activity), new Point(1, 1), new Point(1, 1));
        assertEquals(List.of("cached", "click"), events);
        assertTrue(AdServer.REQUESTS.contains("GET /click?ad=c1&x=1&dst=https%3A%2F%2Fland.test%2Fc1"));
    }

    /**
     * Records each callback as one word, failures with their code.
     */
    private final class Recorder implements TorchAdRewardListener {
        @Override
        public void onAdLoadFailed(int errCode, String errorMsg) {
            events.add("failed " + errCode);
        }

        @Override
        public void onVideoCached() {
            events.add("cached");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onVideoFinished() {
            events.add("finished");
        }

        @Override
        public void onReward() {
            events.add("reward");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }
    }
}
