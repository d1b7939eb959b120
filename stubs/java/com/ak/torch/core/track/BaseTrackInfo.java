// Stand-in for the host SDK's BaseTrackInfo: tracking links read from an ad's JSON.
package com.ak.torch.core.track;

import com.ak.torch.base.bean.TrackInfo;

import org.json.JSONObject;

public abstract class BaseTrackInfo implements TrackInfo {
    public BaseTrackInfo(JSONObject json) {
    }
}
