/*
 * Wraps one ad JSON object from the ad network as an AdData. The constructor validates the JSON,
 * then copies text, image, video and size fields into an AdMaterial. Tracking URLs, the app info,
 * the cache key and the ad id are each built lazily on first use and then kept. The cache key, app
 * info and download key all read the first click link from the shared GdtLinks that getTracker
 * creates. The event callbacks send reports through that same tracker.
 */
package com.ak.torch.plgdtapi.model;

import android.text.TextUtils;

import com.ak.base.crypto.Md5Utils;
import com.ak.base.utils.JsonUtils;
import com.ak.torch.base.bean.AdData;
import com.ak.torch.base.bean.AdExtension;
import com.ak.torch.base.bean.AdMaterial;
import com.ak.torch.base.bean.AdRequestInfo;
import com.ak.torch.base.bean.AppInfo;
import com.ak.torch.base.bean.TrackInfo;
import com.ak.torch.core.util.KeyUtils;
import com.ak.torch.support.tools.EventReport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GdtAd implements AdData {
    private String adId = "";
    private JSONObject adInfo;
    private AppInfo appInfo;
    private String cacheKey;
    private int interactType;
    private GdtLinks links;
    private AdMaterial material;
    private AdRequestInfo requestInfo;

    /**
     * The content check runs before any material is built, so JSON without usable image or video
     * content throws here and the caller never gets a half-filled object.
     */
    public GdtAd(JSONObject adJson, AdRequestInfo info) throws JSONException {
        this.adInfo = adJson;
        this.requestInfo = info;
        checkContent();
        this.material = new AdMaterial();
        this.material.setTitle(adJson.optString("title"));
        this.material.setImageUrl(adJson.optString("img_url"));
        this.material.setDescription(adJson.optString("description"));
        this.material.setImage2Url(adJson.optString("img2_url"));
        // Each img_list entry is a bare URL string; it is rewrapped as an object such as {"url":
        // "a.jpg"} because the material's image list holds objects.
        JSONArray imageList = adJson.optJSONArray("img_list");
        JSONArray images = new JSONArray();
        if (imageList != null) {
            for (int i = 0; i < imageList.length(); i++) {
                String url = imageList.getString(i);
                JSONObject image = new JSONObject();
                image.put("url", url);
                images.put(image);
            }
        }
        this.material.setImageList(images);
        this.material.setPlatform(2);
        this.material.setPlatformName("广点通");
        this.material.setPlatformLogo("http://img.example/d/jh/icon/gdt.png");
        this.material.setVideoUrl(adJson.optString("video_url"));
        this.material.setWidth(adJson.optInt("img_width"));
        this.material.setHeight(adJson.optInt("img_height"));
        // When crt_type is 20, the video width, height and duration replace the image size set
        // just above.
        if (adJson.optInt("crt_type", -1) == 20) {
            this.material.setWidth(adJson.optInt("video_width"));
            this.material.setHeight(adJson.optInt("video_height"));
            this.material.setVideoDuration(adJson.optInt("video_duration"));
        }
        String interact = adJson.optString("interact_type");
        // Only "0" and "1" get an interact type and an action text; an empty value or any other
        // value leaves -1 and no action text.
        this.interactType = -1;
        if (TextUtils.isEmpty(interact)) {
            this.interactType = -1;
        } else if (interact.equals("0")) {
            this.interactType = 0;
            this.material.setActionText("打开");
        } else if (interact.equals("1")) {
            this.interactType = 1;
            this.material.setActionText("下载");
        }
    }

    // An ad without image and video url needs at least three non-empty entries in img_list.
    private void checkContent() throws JSONException {
        JSONObject info = this.adInfo;
        // With no ad JSON there is nothing to validate or read, so this is treated like malformed
        // data.
        if (info == null) {
            throw new JSONException("no ad_info");
        }
        String imageUrl = info.optString("img_url");
        JSONArray imageList = info.optJSONArray("img_list");
        String videoUrl = info.optString("video_url");
        if (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (imageList == null || imageList.length() < 3) {
            throw new JSONException("no image");
        }
        // Only the first three entries are checked, so a fourth empty entry still passes.
        for (int i = 0; i < 3; i++) {
            if (TextUtils.isEmpty(imageList.getString(i))) {
                throw new JSONException("no imgs content");
            }
        }
    }

    @Override
    public final void setAppInfo(AppInfo info) {
        this.appInfo = info;
    }

    @Override
    public final AdMaterial getMaterial() {
        return this.material;
    }

    @Override
    public final String getCacheKey() {
        // The first click link always exists, because GdtLinks adds click_link (possibly "") as
        // the list's one element. The key mixes it with this request's id and time, so the same ad
        // from two requests gets two keys.
        if (TextUtils.isEmpty(this.cacheKey)) {
            this.cacheKey = KeyUtils.createKey(2, getTracker().getClickLinks().get(0) + this.requestInfo.getRequestId() + this.requestInfo.getRequestTime(), this.interactType);
        }
        return this.cacheKey;
    }

    @Override
    public final int getInteractType() {
        return this.interactType;
    }

    @Override
    public final AppInfo getAppInfo() {
        // A value given earlier through setAppInfo wins. Otherwise the path is the click link and
        // the package is package_name, with both mirrored into extra under "path" and "app_pkg".
        if (this.appInfo == null) {
            this.appInfo = new AppInfo();
            this.appInfo.path = getTracker().getClickLinks().get(0);
            this.appInfo.packageName = this.adInfo.optString("package_name");
            JSONObject extra = new JSONObject();
            JsonUtils.put(extra, "path", this.appInfo.path);
            JsonUtils.put(extra, "app_pkg", this.appInfo.packageName);
            this.appInfo.extra = extra;
        }
        return this.appInfo;
    }

    @Override
    public final AdExtension getExtension() {
        return null;
    }

    @Override
    public final String getAdId() {
        // The result is cached in adId; the JSON's ad_id is preferred when present.
        if (TextUtils.isEmpty(this.adId)) {
            if (!TextUtils.isEmpty(this.adInfo.optString("ad_id", ""))) {
                this.adId = this.adInfo.optString("ad_id", "");
            } else {
                // Without an ad_id the id is the md5 of the title, or else of the description
                String source = "";
                if (!TextUtils.isEmpty(this.material.getTitle())) {
                    source = this.material.getTitle();
                } else if (!TextUtils.isEmpty(this.material.getDescription())) {
                    source = this.material.getDescription();
                }
                // If the title and description are both empty, the hash input is "", so all such
                // ads share one id.
                this.adId = Md5Utils.md5(source);
            }
        }
        return this.adId;
    }

    @Override
    public final int getTemplateType() {
        return 0;
    }

    @Override
    public final boolean isCached() {
        return false;
    }

    @Override
    public final boolean isExpired() {
        return false;
    }

    @Override
    public final String getExtraData() {
        return null;
    }

    @Override
    public final boolean isRewarded() {
        return false;
    }

    @Override
    public final int getEcpm() {
        // Returns -1 when the JSON has no ecpm.
        return this.adInfo.optInt("ecpm", -1);
    }

    @Override
    public final int getPlatformId() {
        return 2;
    }

    @Override
    public final String getDownloadKey() {
        // With package "com.foo.app" the key is "gdtdl_com.foo.app"; without a package it falls
        // back to the per-request cache key.
        if (TextUtils.isEmpty(getAppInfo().packageName)) {
            return getCacheKey();
        }
        return "gdtdl_" + getAppInfo().packageName;
    }

    @Override
    public final int getRequestMode() {
        return this.requestInfo.getRequestMode();
    }

    @Override
    public final TrackInfo getTracker() {
        // One GdtLinks per ad, so the conversion lists it fills lazily persist across calls.
        if (this.links == null) {
            this.links = new GdtLinks(this.adInfo);
        }
        return this.links;
    }

    @Override
    public final JSONObject getExtraJson() {
        return null;
    }

    @Override
    public final String getInvokeUrl() {
        // Returns "" rather than null when the JSON has no customized_invoke_url.
        return this.adInfo.optString("customized_invoke_url", "");
    }

    @Override
    public final boolean isApiAd() {
        return true;
    }

    @Override
    public final boolean isExpressAd() {
        return false;
    }

    @Override
    public final void onShown(boolean valid, int i, String str) {
        // Event 73 is sent on every show, and event 71 is sent as well only when valid is true.
        new EventReport(73, getTracker()).send();
        if (valid) {
            new EventReport(71, getTracker()).send();
        }
    }

    @Override
    public final void onProgress(int i) {
    }

    @Override
    public final void onClick(int i) {
        new EventReport(42, getTracker()).send();
    }

    @Override
    public final void onDownloadClick(int i) {
        new EventReport(43, getTracker()).send();
    }

    @Override
    public final void onDeeplinkClick() {
        new EventReport(51, getTracker()).send();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onError(int i) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final String replaceMacros(String str) {
        return str;
    }

    @Override
    public final String getDeeplinkUrl() {
        return null;
    }

    @Override
    public final int getRelationTarget() {
        // Returns 0 when the key is absent; GdtRequest's deep link filter treats 0 as "never
        // drop".
        return this.adInfo.optInt("relation_target", 0);
    }
}
