// Stand-in for the host SDK's request config: the platform's extra settings.
package com.ak.torch.base.request.config;

import org.json.JSONObject;

public class AdRequestConfig {
    public JSONObject extra;

    public AdRequestConfig(JSONObject extra) {
        this.extra = extra;
    }
}
