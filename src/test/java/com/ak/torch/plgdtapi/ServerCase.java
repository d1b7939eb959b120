package com.ak.torch.plgdtapi;

import com.ak.base.context.ContextHolder;
import com.ak.torch.base.bean.AdRequestConfig;
import com.ak.torch.base.bean.AdSpaceBean;
import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.core.request.RequestCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

/**
 * Starts the host SDK stand-in and the ad server stand-in on a free port, with ads that each test
 * serves. Position ids differ between tests, since GdtRequest keeps dropped ad ids per position.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {
    /**
     * AdServer reads this same object on every POST, so serve may add positions after the server
     * started.
     */
    protected final JSONObject ads = new JSONObject();
    protected String base;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        server = AdServer.start(ads, 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("ad.server", base);
        // REQUESTS is static, so it is cleared to start each test with only its own requests.
        AdServer.REQUESTS.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so nothing after this test posts to the stopped server.
        System.clearProperty("ad.server");
    }

    protected JSONObject ad(String id, String title) throws JSONException {
        // __DOWN_X__ and __CLICK_ID__ are left for the SDK to fill, and dst carries an encoded
        // landing url built from the id, which AdServer returns as dstlink.
        return new JSONObject().put("ad_id", id).put("title", title).put("img_url", base + "/img/" + id)
                .put("impression_link", base + "/imp?ad=" + id)
                .put("click_link", base + "/click?ad=" + id + "&x=__DOWN_X__&dst=" + URLEncoder.encode("https://land.test/" + id, StandardCharsets.UTF_8))
                .put("conversion_link", base + "/conv?click=__CLICK_ID__")
                .put("video_view_link", base + "/video_view?ad=" + id);
    }

    // A port of 127.0.0.1 where nothing listens.
    protected static int closedPort() throws IOException {
        // The socket closes on return, so nothing listens on the port afterwards unless something
        // else binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    protected void serve(String pos, JSONObject... list) throws JSONException {
        // Replaces any list served before for pos.
        ads.put(pos, new JSONArray(Arrays.asList(list)));
    }

    protected static AdSpaceBean space(String pos, int requestMode, JSONObject extra) {
        return new AdSpaceBean(new AdRequestConfig("app1", pos, "space-" + pos, 1, requestMode, 0, 10, extra), new ExpressAdSize(600, 0));
    }

    /** What a load reported: its data, or its error code and message. */
    protected static final class Capture<T> implements RequestCallback<T> {
        /**
         * Fields keep null and 0 when the matching callback never ran.
         */
        public T data;
        public int code;
        public String message;

        @Override
        public void onSuccess(Result<T> result) {
            data = result.data;
        }

        @Override
        public void onFailure(int errCode, String errorMsg) {
            code = errCode;
            message = errorMsg;
        }
    }
}
