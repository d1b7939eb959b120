/*
 * Turns one ad JSON object into the lists of tracking URLs that the tracking base class asks for.
 * The constructor fills the impression, click and three video lists with one entry each. The
 * download-start, download-finish, install-start, installed and activate lists start empty. Each
 * of these five is filled on its first read from the conversion_link of a private copy of the
 * JSON.
 */
package com.ak.torch.plgdtapi.model;

import android.support.annotation.NonNull;

import com.ak.torch.core.track.BaseTrackInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GdtLinks extends BaseTrackInfo {
    private JSONObject adJson;
    private List<String> clickLinks;
    private List<String> downloadStartLinks;
    private List<String> downloadFinishLinks;
    private List<String> installStartLinks;
    private List<String> installedLinks;
    private List<String> activateLinks;
    private List<String> impressionLinks;
    private List<String> videoFinishLinks;
    private List<String> videoPlayLinks;
    private List<String> videoViewLinks;

    public GdtLinks(@NonNull JSONObject json) {
        super(json);
        try {
            // The copy is a round trip through text, so later changes to the caller's object do
            // not change the conversion_link read by the getters below.
            this.adJson = new JSONObject(json.toString());
        } catch (JSONException e) {
        }
        this.impressionLinks = new ArrayList<>();
        // optString yields "" for a missing key, so each of these lists always holds exactly one
        // element, possibly empty; GdtAd relies on get(0) existing.
        this.impressionLinks.add(json.optString("impression_link"));
        this.clickLinks = new ArrayList<>();
        this.clickLinks.add(json.optString("click_link"));
        this.downloadStartLinks = new ArrayList<>();
        this.downloadFinishLinks = new ArrayList<>();
        this.installStartLinks = new ArrayList<>();
        this.installedLinks = new ArrayList<>();
        this.activateLinks = new ArrayList<>();
        this.videoViewLinks = new ArrayList<>();
        // All three video lists are seeded from the same video_view_link value.
        this.videoViewLinks.add(json.optString("video_view_link"));
        this.videoPlayLinks = new ArrayList<>();
        this.videoPlayLinks.add(json.optString("video_view_link"));
        this.videoFinishLinks = new ArrayList<>();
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
        // The fill happens once: after the add the size is 1, so later calls return the same live
        // list. Callers that add to it change what later calls return.
        if (this.downloadStartLinks.size() == 0) {
            this.downloadStartLinks.add(this.adJson.optString("conversion_link"));
        }
        return this.downloadStartLinks;
    }

    @Override
    public final List<String> getDownloadFinishLinks() {
        if (this.downloadFinishLinks.size() == 0) {
            this.downloadFinishLinks.add(this.adJson.optString("conversion_link"));
        }
        return this.downloadFinishLinks;
    }

    @Override
    public final List<String> getInstallStartLinks() {
        if (this.installStartLinks.size() == 0) {
            this.installStartLinks.add(this.adJson.optString("conversion_link"));
        }
        return this.installStartLinks;
    }

    @Override
    public final List<String> getInstalledLinks() {
        if (this.installedLinks.size() == 0) {
            this.installedLinks.add(this.adJson.optString("conversion_link"));
        }
        return this.installedLinks;
    }

    @Override
    public final List<String> getActivateLinks() {
        if (this.activateLinks.size() == 0) {
            this.activateLinks.add(this.adJson.optString("conversion_link"));
        }
        return this.activateLinks;
    }
}
