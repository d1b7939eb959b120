/*
 * Wraps one ad object of the reply as a host bean; GdtAd reads the JSON and request info first, so
 * invalid ad JSON fails before the superclass constructor runs.
 */
package com.ak.torch.plgdtapi.model;

import com.ak.torch.base.bean.AdRequestInfo;
import com.ak.torch.base.bean.TorchImplBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One parsed ad of the reply: the host bean over the GdtAd built from the same json and request
 * info. A JSONException from GdtAd means the ad is skipped.
 */
public final class GdtNativeAd extends TorchImplBean {
    public GdtNativeAd(JSONObject adJson, AdRequestInfo info) throws JSONException {
        super(new GdtAd(adJson, info), adJson, info);
    }
}
