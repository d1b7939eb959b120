package com.ak.torch.plgdtapi.model;

import android.support.annotation.NonNull;

import com.ak.torch.core.track.BaseTrackInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking links of one ad. Every list holds exactly one entry, which is an empty string when its
 * key is missing.
 */
public final class GdtLinks extends BaseTrackInfo {
    private JSONObject adJson;
    private List<String> clickLinks;
    private List<String> conversionLinks1;
    private List<String> conversionLinks2;
    private List<String> conversionLinks3;
    private List<String> conversionLinks4;
    private List<String> conversionLinks5;
    private List<String> impressionLinks;
    private List<String> videoFinishLinks = null;
    private List<String> videoPlayLinks = null;
    private List<String> videoViewLinks = null;

    public GdtLinks(@NonNull JSONObject json) {
        super(json);
        try {
            // A copy made through toString, so the conversion links read the json as it was at
            // construction.
            this.adJson = new JSONObject(json.toString());
        } catch (JSONException e) {
        }
        this.impressionLinks = new ArrayList();
        this.impressionLinks.add(json.optString("impression_link"));
        this.clickLinks = new ArrayList();
        this.clickLinks.add(json.optString("click_link"));
        this.conversionLinks1 = new ArrayList();
        this.conversionLinks2 = new ArrayList();
        this.conversionLinks3 = new ArrayList();
        this.conversionLinks4 = new ArrayList();
        this.conversionLinks5 = new ArrayList();
        this.videoViewLinks = new ArrayList();
        // All three video lists take the same video_view_link.
        this.videoViewLinks.add(json.optString("video_view_link"));
        this.videoPlayLinks = new ArrayList();
        this.videoPlayLinks.add(json.optString("video_view_link"));
        this.videoFinishLinks = new ArrayList();
        this.videoFinishLinks.add(json.optString("video_view_link"));
    }

    public final List<String> getVideoFinishLinks() {
        return this.videoFinishLinks;
    }

    public final List<String> getVideoPlayLinks() {
        return this.videoPlayLinks;
    }

    public final List<String> getVideoViewLinks() {
        return this.videoViewLinks;
    }

    @Override
    public final List<String> getImpressionLinks() {
        return this.impressionLinks;
    }

    @Override
    public final List<String> getClickLinks() {
        return this.clickLinks;
    }

    @Override
    public final List<String> getDownloadStartLinks() {
        // Each conversion list is filled on first call with the same conversion_link, so all five
        // stages report to one url. The lists are separate, so adding to one does not change the
        // others.
        if (this.conversionLinks1.size() == 0) {
            this.conversionLinks1.add(this.adJson.optString("conversion_link"));
        }
        return this.conversionLinks1;
    }

    @Override
    public final List<String> getDownloadFinishLinks() {
        if (this.conversionLinks2.size() == 0) {
            this.conversionLinks2.add(this.adJson.optString("conversion_link"));
        }
        return this.conversionLinks2;
    }

    @Override
    public final List<String> getInstallStartLinks() {
        if (this.conversionLinks3.size() == 0) {
            this.conversionLinks3.add(this.adJson.optString("conversion_link"));
        }
        return this.conversionLinks3;
    }

    @Override
    public final List<String> getInstalledLinks() {
        if (this.conversionLinks4.size() == 0) {
            this.conversionLinks4.add(this.adJson.optString("conversion_link"));
        }
        return this.conversionLinks4;
    }

    @Override
    public final List<String> getActivateLinks() {
        if (this.conversionLinks5.size() == 0) {
            this.conversionLinks5.add(this.adJson.optString("conversion_link"));
        }
        return this.conversionLinks5;
    }
}
