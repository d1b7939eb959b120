// Stand-in for the host SDK's AdSpaceBean: one ad space's request parameters and settings.
package com.ak.torch.base.bean;

import org.json.JSONObject;

public class AdSpaceBean {
    private final AdRequestConfig requestParams;
    private final com.ak.torch.base.request.config.AdRequestConfig requestConfig;
    private final ExpressAdSize expressAdSize;
    private final JSONObject rewardParams = new JSONObject();
    private int videoType;

    public AdSpaceBean(AdRequestConfig requestParams, ExpressAdSize expressAdSize) {
        this.requestParams = requestParams;
        this.requestConfig = new com.ak.torch.base.request.config.AdRequestConfig(requestParams.getPlatformSetting().extra);
        this.expressAdSize = expressAdSize;
    }

    public AdRequestConfig getRequestParams() {
        return requestParams;
    }

    public com.ak.torch.base.request.config.AdRequestConfig getRequestConfig() {
        return requestConfig;
    }

    public ExpressAdSize getExpressAdSize() {
        return expressAdSize;
    }

    public JSONObject getRewardParams() {
        return rewardParams;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
