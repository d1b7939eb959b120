// Stand-in for the host SDK's request parameters of one ad space.
package com.ak.torch.base.bean;

import com.ak.torch.base.setting.AdSetting;

import org.json.JSONObject;

public class AdRequestConfig {
    private final Placement placement;
    private final String adSpaceKey;
    private final int adType;
    private final int requestMode;
    private final int source;
    private final int adCount;
    private final AdSetting.PlatformSetting platformSetting;

    public AdRequestConfig(String appId, String positionId, String adSpaceKey, int adType, int requestMode, int source, int adCount, JSONObject extra) {
        this.placement = new Placement(appId, positionId);
        this.adSpaceKey = adSpaceKey;
        this.adType = adType;
        this.requestMode = requestMode;
        this.source = source;
        this.adCount = adCount;
        this.platformSetting = new AdSetting.PlatformSetting(extra);
    }

    public AdSetting.PlatformSetting getPlatformSetting() {
        return platformSetting;
    }

    public Placement getPlacement() {
        return placement;
    }

    public String getAdSpaceKey() {
        return adSpaceKey;
    }

    public int getAdType() {
        return adType;
    }

    public int getRequestMode() {
        return requestMode;
    }

    public int getSource() {
        return source;
    }

    // The configured count, at most max.
    public int getAdCount(int max) {
        return Math.min(adCount, max);
    }

    public static class Placement {
        private final String appId;
        private final String positionId;

        public Placement(String appId, String positionId) {
            this.appId = appId;
            this.positionId = positionId;
        }

        public String getAppId() {
            return appId;
        }

        public String getPositionId() {
            return positionId;
        }
    }
}
