// Stand-in for the host SDK's TorchImplBean: one loaded ad with its JSON and request info.
package com.ak.torch.base.bean;

import org.json.JSONObject;

public class TorchImplBean {
    private final AdData adData;
    private final JSONObject json;
    private final AdRequestInfo requestInfo;
    private AdInfo adInfo;

    public TorchImplBean(AdData adData, JSONObject json, AdRequestInfo requestInfo) {
        this.adData = adData;
        this.json = json;
        this.requestInfo = requestInfo;
    }

    public AdData getAdData() {
        return adData;
    }

    public JSONObject getJson() {
        return json;
    }

    public AdRequestInfo getRequestInfo() {
        return requestInfo;
    }

    public AdInfo getAdInfo() {
        if (adInfo == null) {
            adInfo = new AdInfo();
        }
        return adInfo;
    }

    public final class AdInfo {
        private final LandingInfo landingInfo = new LandingInfo();

        AdInfo() {
            landingInfo.url = adData.getAppInfo().path;
            landingInfo.extra = adData.getAppInfo().extra;
        }

        public TrackInfo getTrackInfo() {
            return adData.getTracker();
        }

        public int getInteractionType() {
            return adData.getInteractType();
        }

        public LandingInfo getLandingInfo() {
            return landingInfo;
        }
    }

    public static final class LandingInfo {
        public String url;
        public JSONObject extra;
    }
}
