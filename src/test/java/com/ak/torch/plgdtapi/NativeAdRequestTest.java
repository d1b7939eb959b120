/*
 * Covers GdtRequest from both ends: the form body it builds, how parseResponse turns replies into
 * codes and ads, how dp_open filters ads by installed package with one retry, and which GdtAd
 * fields a raw ad JSON yields. Loads go through GdtNativeAdRequest against the ServerCase server,
 * while body and parse checks call GdtRequest directly with no network.
 */
package com.ak.torch.plgdtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.ak.torch.base.bean.AdRequestConfig;
import com.ak.torch.base.config.TorchConfig;
import com.ak.torch.base.result.ParseResult;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.plgdtapi.loader.GdtNativeAdRequest;
import com.ak.torch.plgdtapi.model.GdtAd;
import com.ak.torch.plgdtapi.response.GdtRequest;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

public class NativeAdRequestTest extends ServerCase {
    /**
     * Extra config that turns on the package filtering and deep_link_version checked below.
     */
    private static JSONObject dpOpen() throws JSONException {
        return new JSONObject().put("dp_open", 1);
    }

    private Capture<List<TorchNativeAd>> load(String pos, int requestMode, JSONObject extra) {
        Capture<List<TorchNativeAd>> capture = new Capture<>();
        new GdtNativeAdRequest(space(pos, requestMode, extra), capture).request();
        return capture;
    }

    private static List<String> titles(List<TorchNativeAd> ads) {
        List<String> titles = new ArrayList<>();
        for (TorchNativeAd ad : ads) {
            titles.add(ad.getTitle());
        }
        return titles;
    }

    @Test
    public void loadsTheAdsOfThePositionFromTheServerInResponseOrder() throws Exception {
        serve("1001", ad("a1", "First"), ad("a2", "Second"), ad("a3", "Third"));
        Capture<List<TorchNativeAd>> loaded = load("1001", 4, null);
        assertEquals(List.of("First", "Second", "Third"), titles(loaded.data));
        assertEquals("1001", loaded.data.get(0).getAdSourceSpaceId());
        // Only the one POST, so loading fetches neither images nor tracking links.
        assertEquals(List.of("POST /api/v3"), AdServer.REQUESTS);
    }

    private JSONObject pos(AdRequestConfig config) throws JSONException {
        // Pulls the pos pair out of the form body and URL-decodes its JSON; since GdtRequest keeps
        // dropped ad ids per position, a fresh request here also shows what an earlier load
        // stored.
        for (String pair : new String(new GdtRequest(config, "r1").getBody()).split("&")) {
            if (pair.startsWith("pos=")) {
                return new JSONObject(URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8));
            }
        }
        throw new AssertionError("no pos");
    }

    @Test
    public void bodyCarriesPositionCountAndSizeByRequestModeAndAdType() throws Exception {
        JSONObject single = pos(new AdRequestConfig("app1", "42", "k", 1, 1, 0, 5, null));
        // A numeric position id is sent as a number, and with requestMode 1 ad_count is 1 and no
        // size, deep link or last_ad_ids fields appear.
        assertEquals(42, single.getLong("id"));
        assertEquals(1, single.getInt("ad_count"));
        assertFalse(single.has("width") || single.has("deep_link_version") || single.has("last_ad_ids"));
        JSONObject several = pos(new AdRequestConfig("app1", "not-a-number", "k", 7, 4, 0, 12, dpOpen()));
        // A position id that is not a number becomes 0; requestMode 4 asks for 10 ads and adds a
        // positive width and height, and dp_open adds deep_link_version 1.
        assertEquals(0, several.getLong("id"));
        assertEquals(10, several.getInt("ad_count"));
        assertTrue(several.getInt("width") > 0 && several.getInt("height") > 0);
        assertEquals(1, several.getInt("deep_link_version"));
        String body = new String(new GdtRequest(new AdRequestConfig("app1", "42", "k", 1, 1, 0, 5, null), "r1").getBody());
        assertTrue(body.startsWith("api_version=3.2&support_https=1&pos="));
        assertTrue(URLDecoder.decode(body, StandardCharsets.UTF_8).contains("imei_md5"));
        // imeiMode is static, so finally resets it to keep later tests on mode 0; mode 1 sends
        // android_id_md5 where mode 0 sends imei_md5.
        TorchConfig.imeiMode = 1;
        try {
            body = URLDecoder.decode(new String(new GdtRequest(new AdRequestConfig("app1", "42", "k", 1, 1, 0, 5, null), "r1").getBody()), StandardCharsets.UTF_8);
        } finally {
            TorchConfig.imeiMode = 0;
        }
        assertFalse(body.contains("imei_md5"));
        assertTrue(body.contains("android_id_md5"));
    }

    private ParseResult.Result parse(String pos, String reply) {
        return new GdtRequest(new AdRequestConfig("app1", pos, "k", 1, 4, 0, 5, null), "r1").parseResponse(reply.getBytes()).result;
    }

    @Test
    public void parseResponseGivesCodesForErrorsAndSkipsBadAds() throws Exception {
        // A nonzero ret gives 11020006 with ret and msg in the message, unparsable text 11020004,
        // and a reply lacking data, this position's entry or its list 11020005.
        ParseResult.Result error = parse("7", "{\"ret\":40001,\"msg\":\"bad\"}");
        assertEquals(11020006, error.code);
        assertEquals("请求出错  rpt:40001 msg:bad", error.message);
        assertEquals(11020004, parse("7", "not json").code);
        assertEquals(11020005, parse("7", "{\"ret\":0}").code);
        assertEquals(11020005, parse("7", "{\"ret\":0,\"data\":{\"8\":{}}}").code);
        assertEquals(11020005, parse("7", "{\"ret\":0,\"data\":{\"7\":{}}}").code);
        JSONObject noImage = ad("bad", "No image").put("img_url", "");
        // An ad with an empty img_url and an empty object are skipped while the good ad stays with
        // code 0; a list where every ad is skipped gives 11020007.
        JSONArray list = new JSONArray().put(noImage).put(new JSONObject()).put(ad("ok", "Good"));
        ParseResult.Result parsed = parse("7", "{\"ret\":0,\"data\":{\"7\":{\"list\":" + list + "}}}");
        assertEquals(0, parsed.code);
        assertEquals(1, parsed.ads.size());
        assertEquals("Good", parsed.ads.get(0).getAdData().getMaterial().getTitle());
        assertEquals(11020007, parse("7", "{\"ret\":0,\"data\":{\"7\":{\"list\":[" + noImage + "]}}}").code);
    }

    @Test
    public void dpOpenDropsAdsByInstalledAppAndRetriesOnceWithoutThem() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        JSONObject forNewUsers = ad("n1", "For new users").put("package_name", "com.example.installed").put("relation_target", 1);
        JSONObject forUsers = ad("u1", "For users").put("package_name", "com.example.other").put("relation_target", 2);
        serve("2001", forNewUsers, forUsers, ad("k1", "Kept"));
        // Without dp_open all three come back; with it, relation_target 1 on an installed package
        // and relation_target 2 on one not installed are both dropped.
        assertEquals(List.of("For new users", "For users", "Kept"), titles(load("2001", 4, null).data));
        assertEquals(List.of("Kept"), titles(load("2001", 4, dpOpen()).data));

        serve("2002", forNewUsers, ad("k2", "Next"));
        AdServer.REQUESTS.clear();
        // requestMode 1 asks for one ad: the first reply holds n1, which is dropped, so a second
        // request carrying last_ad_ids=n1 gets Next from AdServer, two requests in all.
        assertEquals(List.of("Next"), titles(load("2002", 1, dpOpen()).data));
        assertEquals(2, AdServer.REQUESTS.size());
        assertEquals("n1", pos(new AdRequestConfig("app1", "2002", "k", 1, 1, 0, 5, null)).getString("last_ad_ids"));
        // n is a substring of n1 but AdServer matches whole ids, so n is served, dropped and
        // appended, giving n1,n.
        serve("2002", ad("n", "Shorter id").put("package_name", "com.example.installed").put("relation_target", 1), ad("k2", "Next"));
        load("2002", 1, dpOpen());
        assertEquals("n1,n", pos(new AdRequestConfig("app1", "2002", "k", 1, 1, 0, 5, null)).getString("last_ad_ids"));

        serve("2003", forNewUsers);
        AdServer.REQUESTS.clear();
        // When the retry comes back empty the load fails with 11020007 and null data after exactly
        // two requests, so there is no further retry.
        Capture<List<TorchNativeAd>> failed = load("2003", 1, dpOpen());
        assertNull(failed.data);
        assertEquals(11020007, failed.code);
        assertEquals(2, AdServer.REQUESTS.size());
    }

    private static GdtAd gdtAd(JSONObject json) throws JSONException {
        return new GdtAd(json, new com.ak.torch.base.bean.AdRequestInfo("app1", "k", "1", "r1", 5L, 0, 1, 4, 0));
    }

    @Test
    public void gdtAdRules() throws Exception {
        JSONObject noMedia = new JSONObject().put("title", "T");
        // Without img_url or video, three images with one empty are rejected while four with one
        // empty are accepted; a video_url alone is accepted.
        assertTrue(rejects(noMedia.put("img_list", new JSONArray().put("a").put("b").put(""))));
        assertFalse(rejects(new JSONObject().put("img_list", new JSONArray().put("a").put("b").put("c").put(""))));
        assertFalse(rejects(new JSONObject().put("video_url", "v")));
        GdtAd video = gdtAd(ad("v1", "Video").put("crt_type", 20).put("video_url", "v").put("video_width", 1280).put("video_height", 720).put("video_duration", 15).put("img_width", 1).put("interact_type", "1"));
        // For crt_type 20 the size comes from video_width and video_height, not img_width, and
        // interact_type given as a string is read as a number.
        assertEquals(1280, video.getMaterial().getWidth());
        assertEquals(720, video.getMaterial().getHeight());
        assertEquals(15, video.getMaterial().getVideoDuration());
        assertEquals(1, video.getInteractType());
        assertEquals("下载", video.getMaterial().getActionText());
        // interact_type 0 stays 0 and 2 becomes -1 with no action text, while 1 gets an action
        // text.
        assertEquals(0, gdtAd(ad("o", "Open").put("interact_type", "0")).getInteractType());
        GdtAd other = gdtAd(ad("x", "Other").put("interact_type", "2"));
        assertEquals(-1, other.getInteractType());
        assertNull(other.getMaterial().getActionText());
        assertEquals("v1", video.getAdId());
        // With an empty ad_id the id follows the title alone, description ignored; with an empty
        // title too, it is the MD5 of the description.
        assertEquals(gdtAd(ad("", "Same title")).getAdId(), gdtAd(ad("", "Same title").put("description", "D")).getAdId());
        assertEquals(com.ak.base.crypto.Md5Utils.md5("D"), gdtAd(ad("", "").put("description", "D")).getAdId());
        // Without package_name the download key equals the cache key; with one it is gdtdl_ plus
        // the package.
        assertEquals(other.getCacheKey(), other.getDownloadKey());
        assertEquals("gdtdl_com.example.app", gdtAd(ad("p", "Pkg").put("package_name", "com.example.app")).getDownloadKey());
    }

    private static boolean rejects(JSONObject json) {
        // True only when the GdtAd constructor throws JSONException.
        try {
            gdtAd(json);
            return false;
        } catch (JSONException e) {
            return true;
        }
    }
}
